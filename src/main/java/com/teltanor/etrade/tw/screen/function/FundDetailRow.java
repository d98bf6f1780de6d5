package com.teltanor.etrade.tw.screen.function;

/**
 * One row of the fund detail table (RecordTask.showFundTrades): the trade it shows.
 */
public final class FundDetailRow {
    public models.FundTrade record;
}

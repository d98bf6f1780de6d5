package com.teltanor.etrade.tw.screen.function;

/**
 * One row of the stock detail table (RecordTask.showStockTrades): the trade it shows.
 */
public final class StockDetailRow {
    public models.StockTrade record;
}

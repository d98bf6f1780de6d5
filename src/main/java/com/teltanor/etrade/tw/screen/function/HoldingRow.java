package com.teltanor.etrade.tw.screen.function;

import model.FundHoldingItem;

/**
 * One row of the realized-detail list (RealizedDetailPage.detailList) as QuoteLoadTask 12 builds it
 * from the fund holding reply: the decoded item.
 */
public final class HoldingRow {
    public FundHoldingItem a;
}

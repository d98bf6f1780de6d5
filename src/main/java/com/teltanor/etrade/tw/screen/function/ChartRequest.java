package com.teltanor.etrade.tw.screen.function;

/**
 * The profile request's owner: CallbackContext type 10 is built with it as target, and
 * ResponseDispatcher 24/23 hand the decoded details.StoreRecord to its screen (stockDetail, then
 * showDetail()). No sender of type 10 exists in the tree.
 */
public final class ChartRequest {
    public final StockDetailScreen screen;

    public ChartRequest(StockDetailScreen screen) {
        this.screen = screen;
    }
}

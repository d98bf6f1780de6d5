package com.teltanor.etrade.tw.screen.function;

import app.codec.TradeHistoryRow;

/**
 * Mutable holder for one TradeHistoryRow. value stays null until it is assigned.
 */
public final class OrderSlot {
    public TradeHistoryRow value;

    public OrderSlot() {
    }
}

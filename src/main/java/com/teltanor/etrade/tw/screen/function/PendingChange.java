/*
 * Pairs a StockQuote with a changed flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

import model.StockQuote;

public final class PendingChange {
    public StockQuote pending;
    public boolean changed = false;
}

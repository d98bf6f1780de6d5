package com.teltanor.etrade.tw.screen.function;

/**
 * One row of the condition-result grid (MultiTypeListAdapter 2): the stock in the left column and
 * the one in the right column (null when the last row has only one).
 */
public final class StockPair {
    public OrderKey primaryStock;
    public OrderKey secondaryStock;
}

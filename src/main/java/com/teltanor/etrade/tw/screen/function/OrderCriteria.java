package com.teltanor.etrade.tw.screen.function;

/**
 * QuoteDetailPanel's saved search form: the positions of its four spinners and the picked stock.
 * ClickActionListener4 stores them when the form is submitted, ClickRouter puts them back when the
 * form is shown again, and PendingActionRunnable builds the query from them.
 * rowIndex indexes tabRows, rowIndexC tabRowsC, rowIndexB tabRowsB, and typeIndex the price-type
 * string array; selectedKey is the OrderKey of the name field, or null.
 */
public final class OrderCriteria {
    public int rowIndex;
    public int rowIndexC;
    public int rowIndexB;
    public int typeIndex;
    public Object selectedKey;
}

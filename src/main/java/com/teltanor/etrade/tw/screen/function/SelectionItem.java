package com.teltanor.etrade.tw.screen.function;

import app.codec.TradeRecord;

/**
 * A list row with a tick box: the record it shows and whether it is ticked. QuoteLoadTask wraps
 * each TradeRecord of a fund portfolio reply in one (b); CellViewFactory kind 14 draws it with the
 * box tagged by the row, and ClickDispatcher2 keeps `selected` in step with the box.
 */
public final class SelectionItem {
    public TradeRecord b;
    public boolean selected;
    /** The code the submit step collects from the ticked rows. */
    public String code;
    /** The row's payload on the category lists (ItemClickListener). */
    public Object data;
}

package com.teltanor.etrade.tw.screen.function;

import android.view.View;

/**
 * The long-click listener of the table cells (CellViewFactory kinds 1-7, TableRowAdapter 8-9,
 * ColumnViewAdapter 10-15, GridAdapter 16-17). Only the cell reaches it, so it takes the long
 * press for the cell: the press ends there instead of reaching the list row under it.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    /** The creator's number; every kind handles the press the same way. */
    public final int kind;

    public LongClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}

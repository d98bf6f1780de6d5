package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

import app.chart.util.CellData;

import java.util.ArrayList;

/**
 * The column and currency-label helpers of ViewUtils under the names ItemBuilder calls them by.
 */
public abstract class ColumnHelper extends ViewUtils {

    /** Adds first, then a text cell for the next column: title, gravity and width in dp. */
    public static void addColumns(final ArrayList items, final CellData first, final int title, final int gravity, final int width) {
        items.add(first);
        items.add(CellData.create(title, gravity, width));
    }

    /** Appends the currency's name from the lookup table, then suffix. */
    public static void appendCurrency(final byte table, final String code, final StringBuilder builder, final String suffix) {
        appendSuffixed(table, code, builder, suffix);
    }

    /** Appends the currency's name and shows the whole builder in text. */
    public static void appendCurrencyAndSet(final byte table, final String code, final StringBuilder builder, final TextView text) {
        appendAndShow(table, code, builder, text);
    }
}

package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

/**
 * The currency-label helpers of ViewUtils under the names OrderListPage calls them by.
 */
public abstract class CurrencyLabels extends ViewUtils {

    /** Appends the currency's name from the lookup table, then suffix. */
    public static void append(final byte table, final String code, final StringBuilder builder, final String suffix) {
        appendSuffixed(table, code, builder, suffix);
    }

    /** Appends the currency's name and shows the whole builder in text. */
    public static void appendTo(final byte table, final String code, final StringBuilder builder, final TextView text) {
        appendAndShow(table, code, builder, text);
    }
}

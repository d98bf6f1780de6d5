package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * The label helpers of ViewUtils under the names GridAdapter calls them by.
 */
public abstract class LabelFormat extends ViewUtils {

    /** Appends the code's name from the lookup table, then suffix (appendSuffixed). */
    public static void appendName(final byte table, final String code, final StringBuilder builder, final String suffix) {
        appendSuffixed(table, code, builder, suffix);
    }

    /** Appends the code's name and shows the whole builder in text (appendAndShow). */
    public static void appendNameAndSetText(final byte table, final String code, final StringBuilder builder, final TextView text) {
        appendAndShow(table, code, builder, text);
    }

    /** Appends the formatted value and returns the builder's whole content (appendFormatted). */
    public static String formatInto(final DecimalFormat format, final double value, final StringBuilder builder) {
        return appendFormatted(format, value, builder);
    }
}

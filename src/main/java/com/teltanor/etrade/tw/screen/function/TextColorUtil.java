package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

import java.text.DecimalFormat;

/** Text helpers of StockDetailScreen's profit rows. */
public final class TextColorUtil {
    private TextColorUtil() {
    }

    /** builder (e.g. a sign) + the formatted value: ("+", 12.34) gives "+12.34". */
    public static String formatAndAppend(DecimalFormat format, double value, StringBuilder builder) {
        return builder.append(format.format(value)).toString();
    }

    /** Shows text followed by suffix in the given colour. */
    public static void setAndAppendColor(String text, String suffix, TextView view, int color) {
        ViewUtils.appendAndSetColor(text, suffix, view, color);
    }
}

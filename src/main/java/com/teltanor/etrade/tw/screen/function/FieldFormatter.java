package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

import app.chart.util.AppUtils;

/** StockHoldingScreen's helpers that show a code under its display name. */
public final class FieldFormatter {
    private FieldFormatter() {
    }

    /** Appends the code's display name and then the suffix (ViewUtils.appendSuffixed). */
    public static void appendSuffixed(byte market, String code, StringBuilder builder, String suffix) {
        ViewUtils.appendSuffixed(market, code, builder, suffix);
    }

    /** Appends the code's display name and shows the whole text in the view. */
    public static void appendAndShow(byte market, String code, StringBuilder builder, TextView view) {
        builder.append(AppUtils.lookupName(market, code));
        view.setText(builder.toString());
    }
}

package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

/** Product-name helpers under the names TransactionPage uses (see ViewUtils). */
public abstract class SymbolFormatter extends ViewUtils {
    /** Appends the name of code in the market's table, then suffix. */
    public static void appendSymbol(byte market, String code, StringBuilder builder, String suffix) {
        appendSuffixed(market, code, builder, suffix);
    }

    /** Appends the name of code in the market's table and shows the whole text. */
    public static void appendSymbolAndSet(byte market, String code, StringBuilder builder, TextView view) {
        appendAndShow(market, code, builder, view);
    }
}

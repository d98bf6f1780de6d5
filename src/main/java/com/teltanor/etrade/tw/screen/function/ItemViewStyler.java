package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import text.StringJoiner;

/**
 * Text and colour helpers for the rows of the checkable filter lists (CheckableItemAdapter3): the
 * header row gets its own background, item rows show the builder's prefix before the name.
 */
public final class ItemViewStyler {
    private ItemViewStyler() {
    }

    /** Shows text in textColor on a row whose container gets backgroundColor. */
    public static void bindItemView(TextView view, String text, int textColor, View container, int backgroundColor) {
        view.setText(text);
        view.setTextColor(textColor);
        container.setBackgroundColor(backgroundColor);
    }

    /** Shows the builder followed by text, in textColor. */
    public static void bindAppendedText(StringBuilder builder, String text, TextView view, int textColor) {
        StringJoiner.showColored(builder, text, view, textColor);
    }
}

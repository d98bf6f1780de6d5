package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;

public final class LabeledText {

    public final String text;
    /** The order screen's name for text (the code it sends). */
    public final String value;

    public LabeledText(String text) {
        this.text = text;
        this.value = text;
    }

    @Override
    public final String toString() {
        // Shows the name looked up for the text, then one space, then the text itself.
        return AppUtils.lookupName((byte) 1, text) + " " + text;
    }
}

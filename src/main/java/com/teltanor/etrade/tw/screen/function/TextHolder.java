/*
 * Wraps a string whose toString returns the name AppUtils.lookupName gives it under type 1.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;

public final class TextHolder {
    
    public final String text;

    public TextHolder(String s) { text = s; }
    
    @Override
    public final String toString() {
        return AppUtils.lookupName((byte) 1, text);
    }
}

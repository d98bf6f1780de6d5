package com.teltanor.etrade.tw.screen.function;

import common.AppUtil;

public final class TextHolder {
    
    public final String text;

    public TextHolder(String s) { text = s; }
    
    @Override
    public final String toString() {
        // Returns the looked-up name rather than the raw text, so views that call toString show
        // the name.
        return AppUtil.lookupName((byte) 1, text);
    }
}

package com.teltanor.etrade.tw.screen.function;

/**
 * Holds a value and a checked flag.
 */
public final class FlaggedValue {
    public final Object value;
    public boolean checked = false;

    public FlaggedValue(Object value) {
        this.value = value;
    }
}

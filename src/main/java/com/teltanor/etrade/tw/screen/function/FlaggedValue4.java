package com.teltanor.etrade.tw.screen.function;

/**
 * Pairs a value with a mutable flag.
 */
public final class FlaggedValue4 {
    public final Object value;
    public boolean changed;

    /**
     * value is fixed once constructed. changed starts false on every new instance.
     */
    public FlaggedValue4(Object v) {
        this.value = v;
        this.changed = false;
    }
}

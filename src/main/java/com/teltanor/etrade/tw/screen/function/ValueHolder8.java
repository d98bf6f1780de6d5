package com.teltanor.etrade.tw.screen.function;

/**
 * This pairs a fixed payload with a mutable flag that starts false.
 */
public final class ValueHolder8 {

    public boolean flag = false;
    public final Object payload;

    public ValueHolder8(Object obj) {
        this.payload = obj;
    }
}

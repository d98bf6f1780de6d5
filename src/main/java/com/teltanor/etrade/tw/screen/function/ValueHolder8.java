package com.teltanor.etrade.tw.screen.function;

/**
 * This pairs a fixed payload with a mutable flag that starts false.
 */
public final class ValueHolder8 {

    public boolean flag = false;
    public final Object payload;

    /** The payload and the picked mark under the names the fund picker list reads and sets. */
    public final Object value;
    public boolean checked;

    public ValueHolder8(Object obj) {
        this.payload = obj;
        this.value = obj;
    }
}

/*
 * Pairs a value with a checked flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ValueHolder {
    public final Object value;
    public boolean checked = false;

    public ValueHolder(Object value) {
        this.value = value;
    }
}

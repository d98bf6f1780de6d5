/*
 * Pairs a fixed value with a dirty flag that starts false and can change later.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ValueHolder4 {

    public boolean dirty = false;
    public final Object value;

    public ValueHolder4(Object value1) {
        this.value = value1;
    }
}

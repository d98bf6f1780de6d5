/*
 * Holds one fixed value together with a mutable changed flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ObjectHolder2 {

    public final Object value;
    public boolean changed = false;

    public ObjectHolder2(Object value) {
        this.value = value;
    }
}

/*
 * Pairs a fixed value with a mutable flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ValueHolder10 {

    public final Object value;

    public boolean flag = false;

    public ValueHolder10(Object obj) {
        this.value = obj;
    }
}

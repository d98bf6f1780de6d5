/*
 * Pairs a fixed payload object with a boolean flag that starts false and can be changed later.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ValueHolder7 {
    public boolean flag;
    public final Object payload;

    public ValueHolder7(Object obj) {
        this.flag = false;
        this.payload = obj;
    }
}

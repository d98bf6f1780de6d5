/*
 * Pairs a fixed value with a mutable flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlagHolder2 {
    public final Object value;
    public boolean flag = false;

    public FlagHolder2(Object value) {
        this.value = value;
    }

}

/*
 * Pairs a fixed value with a mutable boolean flag, initially false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlagHolderAlt {
    public final Object value;
    public boolean flag = false;

    public FlagHolderAlt(Object value) {
        this.value = value;
    }

}

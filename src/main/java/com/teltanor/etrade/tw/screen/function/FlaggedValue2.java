/*
 * Holds an unchangeable value beside a settable flag, initially false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlaggedValue2 {
    public final Object value;
    public boolean flagged = false;

    public FlaggedValue2(Object value2) {
        this.value = value2;
    }
}

/*
 * Pairs a value fixed at construction with a mutable checked flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class CheckedValue {
    public boolean checked;
    public final Object value;

    public CheckedValue(Object value) {
        this.checked = false;
        this.value = value;
    }
}

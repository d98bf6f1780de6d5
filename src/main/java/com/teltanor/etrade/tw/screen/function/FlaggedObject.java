/*
 * Pairs a fixed value with a mutable flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlaggedObject {
    public final Object value;
    public boolean flagged = false;

    public FlaggedObject(Object value2) {
        this.value = value2;
    }
}

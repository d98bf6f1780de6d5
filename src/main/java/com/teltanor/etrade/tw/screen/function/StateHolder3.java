/*
 * Holds an index, counters, flags, a mode and a selected OrderKey, all starting at zero or null.
 */
package com.teltanor.etrade.tw.screen.function;

public final class StateHolder3 {
    public int index = 0;
    public int extra;
    public int flags;
    public int count;
    public com.teltanor.etrade.tw.screen.function.OrderKey stock;
    public int mode;

    public StateHolder3() {
        extra = 0;
        flags = 0;
        count = 0;
        stock = null;
        mode = 0;
    }
}

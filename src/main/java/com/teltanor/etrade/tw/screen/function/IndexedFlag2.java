/*
 * Pairs a fixed index with a boolean flag that callers may change later.
 */
package com.teltanor.etrade.tw.screen.function;

public final class IndexedFlag2 {
    public final int index;
    public boolean flag;

    public IndexedFlag2(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }
}

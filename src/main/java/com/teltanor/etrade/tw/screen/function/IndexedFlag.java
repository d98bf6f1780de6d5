/*
 * Pairs a fixed integer index with a boolean flag that callers may change later.
 */
package com.teltanor.etrade.tw.screen.function;

public final class IndexedFlag {

    public final int index;
    public boolean flag;

    public IndexedFlag(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }
}

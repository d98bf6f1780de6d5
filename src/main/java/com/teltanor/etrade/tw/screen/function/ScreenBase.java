package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class ScreenBase {

    public final OrderKey key;
    /** key under the name EditStockPanel reads it by. */
    public final OrderKey stock;
    /** key under the name the edit list's rows read it by (ItemListAdapter7). */
    public final OrderKey item;
    public boolean selected;

    public ScreenBase(OrderKey key) {
        this.selected = false;
        this.key = key;
        this.stock = key;
        this.item = key;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality uses the key only and ignores selected. The argument must be a ScreenBase.
        return ((ScreenBase) other).key.equals(this.key);
    }

    @Override
    public final int hashCode() {
        return 0;
    }

}

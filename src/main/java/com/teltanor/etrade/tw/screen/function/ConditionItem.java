package com.teltanor.etrade.tw.screen.function;

import market.StockEntry;

public final class ConditionItem {
    public final StockEntry item;
    public boolean selected = false;

    public ConditionItem(StockEntry item) {
        this.item = item;
    }

    /**
     * Items are equal when their ids are equal; selected is ignored. A null or foreign argument
     * is not equal.
     */
    @Override
    public final boolean equals(Object target) {
        if (!(target instanceof ConditionItem)) {
            return false;
        }
        ConditionItem other = (ConditionItem) target;
        return other.item.id.equals(this.item.id);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}

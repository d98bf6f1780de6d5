package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class StockKey {
    public final OrderKey stock;
    public boolean fetched = false;
    /** Whether the row's detail is shown (ClickHandler 13 toggles it, ItemListAdapter7.bindStockRow reads it). */
    public boolean selected = false;

    public StockKey(OrderKey stock) {
        this.stock = stock;
    }

    @Override
    public boolean equals(Object o) {
        return ((StockKey) o).stock.equals(stock);
    }

    /**
     * A constant hash stays consistent with equals, which compares only stock; fetched plays no
     * part.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}

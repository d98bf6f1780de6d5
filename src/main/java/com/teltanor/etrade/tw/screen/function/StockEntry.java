/*
 * Pairs an OrderKey with an optional item list; the one-argument constructor leaves items null.
 * toString returns the stock's name, so adapters that render rows with toString show that name.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class StockEntry {
    public final OrderKey stock;
    public ArrayList items;
    /** stock under the name the picker adapters read. */
    public final OrderKey entry;

    public StockEntry(OrderKey stock) {
        this.stock = stock;
        this.entry = stock;
    }

    @Override
    public String toString() {
        return stock.name;
    }

    public StockEntry(OrderKey stock, ArrayList items) {
        this.stock = stock;
        this.entry = stock;
        this.items = items;
    }
}

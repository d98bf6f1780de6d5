/*
 * Connects the stock search box and the reorderable list back to StockEditScreen. A picked stock
 * is added and the box cleared, and an unknown entry is left selected for retyping. A move
 * reorders stockKeys, refreshes the adapter and marks the screen dirty.
 */
package com.teltanor.etrade.tw.screen.function;

import app.autocomplete.OrderResultListener;
import app.autocomplete.ProductNotFoundListener;
import app.list.SizeChangeListener;

public final class StockEditListener implements OrderResultListener, ProductNotFoundListener, SizeChangeListener {
    public final StockEditScreen screen;

    public StockEditListener(StockEditScreen screen) {
	super();
	this.screen = screen;
    }

    @Override
    public void onStockClick(OrderKey stockInfo) {
	StockEditScreen screen = this.screen;
	StockEditScreen.addStock(screen, stockInfo);
	screen.stockInput.clearText();
    }

    @Override
    public void onStockNotFound() {
	StockEditScreen screen = this.screen;
	screen.stockInput.setCursorVisible(false);
	screen.stockInput.requestFocus();
	screen.stockInput.selectAll();
	screen.stockInput.setCursorVisible(true);
    }

    @Override
    public void onSizeChanged(int removeIndex, int insertIndex) {
	StockEditScreen screen = this.screen;
	StockKey removed = (StockKey) screen.stockKeys.remove(removeIndex);
	// insertIndex applies to the list after removal: [A, B, C] with (0, 2) becomes [B, C, A].
	screen.stockKeys.add(insertIndex, removed);
	screen.adapter.notifyDataSetChanged();
	screen.dirty = true;
    }
}

/*
 * Connects an EditStockPanel's search field and list reordering to the panel. A picked stock is
 * added through EditStockPanel.addItem and the field is cleared; a failed lookup keeps the text
 * and selects it for retyping; a move reorders the panel's items, refreshes the adapter and marks
 * the panel as modified.
 */
package com.teltanor.etrade.tw.screen.function;

import app.autocomplete.OrderResultListener;
import app.autocomplete.ProductNotFoundListener;
import app.list.SizeChangeListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * Handler class called when an item is picked from the autocomplete field
 * or a list row is moved.
 */
public final class ListEditCallback implements OrderResultListener, ProductNotFoundListener,
		SizeChangeListener
{
	public final EditStockPanel owner;

	public ListEditCallback(EditStockPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void onStockClick(OrderKey result)
	{
		EditStockPanel owner = this.owner;
		EditStockPanel.addItem(owner, result);
		owner.searchInput.clearText();
	}

	@Override
	public void onStockNotFound()
	{
		EditStockPanel owner = this.owner;
		// The cursor is hidden and shown again around the focus and selection so that it is
		// redrawn over the selected text.
		owner.searchInput.setCursorVisible(false);
		owner.searchInput.requestFocus();
		owner.searchInput.selectAll();
		owner.searchInput.setCursorVisible(true);
	}

	@Override
	public void onSizeChanged(int from, int to)
	{
		EditStockPanel owner = this.owner;
		// Removing first shifts later indices, so to counts in the shortened list: moving 0 to 2
		// in A,B,C,D gives B,C,A,D.
		ScreenBase item = (ScreenBase)owner.items.remove(from);
		owner.items.add(to, item);
		owner.listAdapter.notifyDataSetChanged();
		owner.modified = true;
	}
}

/*
 * Passes stock picker events to a StockEditPanel: a clicked stock is added to the panel and the
 * input is cleared, and a size change moves one entry within the panel's stock list.
 */
package com.teltanor.etrade.tw.screen.function;

import app.autocomplete.StockClickCallback;
import app.autocomplete.StockNotFoundListener;
import app.list.SizeChangeListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;

public final class StockSearchListener implements StockClickCallback, StockNotFoundListener, SizeChangeListener {
    public final StockEditPanel owner;
    /** owner under the name StockAutoCompleteTextView reads. */
    public final StockEditPanel panel;

    public StockSearchListener(StockEditPanel ownerArg) {
        owner = ownerArg;
        panel = ownerArg;
    }

    @Override
    public void onStockClick(OrderKey info2) {
        StockEditPanel.addStock(owner, info2);
        StockAutoCompleteTextView v = owner.stockInput;
        // The watcher is removed around setText so that clearing the field does not reach it.
        v.removeTextChangedListener(v.textWatcher);
        v.setText((CharSequence)"");
        v.addTextChangedListener(v.textWatcher);
        v.dismissDropDown();
    }

    @Override
    public void onSizeChanged(int from, int to) {
        StockEditPanel deps = owner;
        // The insert uses indices of the shortened list, so moving from 0 to 2 on [A,B,C] gives
        // [B,C,A]; dirty marks the order as changed.
        StockEntry entry = (StockEntry) deps.stocks.remove(from);
        deps.stocks.add(to, entry);
        deps.stockAdapter.notifyDataSetChanged();
        deps.dirty = true;
    }
}

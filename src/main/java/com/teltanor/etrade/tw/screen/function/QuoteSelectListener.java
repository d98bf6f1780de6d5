package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.autocomplete.ClickCallback;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.screen.ActionCode;

/**
 * The stock picked in the stock function screen's quote pickers (ActionClickListener11 action 0;
 * index 0 is the builder dialog, 1 the plain one, and both run the same steps). The pick is saved
 * to the search history, becomes the screen's one-stock list and is loaded, as the search dialog's
 * result (CallbackDispatcher 2, ItemBuilder 25) and StateListener 2 do.
 */
public final class QuoteSelectListener implements ClickCallback {
    public final ActionClickListener11 listener;
    public final int index;

    public QuoteSelectListener(ActionClickListener11 listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onStockSelected(OrderKey stock) {
        StockFunctionScreen screen = listener.owner;
        AppUtils.saveSingleSearchRecord(screen.host.activity, stock, screen.isFlagSet());
        ArrayList<OrderKey> single = new ArrayList<>();
        single.add(stock);
        screen.pendingPrices = new PagedList(single, 0);
        screen.pagination.setEnabled(screen.pendingPrices.hasMultiplePages());
        // The selection is cleared before navigating, so applyOrder loads the pick.
        screen.selectedOrder = null;
        screen.navigate(screen, ActionCode.OnStock, screen.pendingPrices, true);
        StockFunctionScreen.applyOrder(screen, stock);
    }
}

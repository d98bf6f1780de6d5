package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.autocomplete.ClickCallback;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.screen.ActionCode;

/**
 * The stock picked in the minute chart's search dialogs (ActionClickListener13 mode 0; index 0 is
 * the builder dialog, 1 the plain one). Both save the pick to the search history, make it the
 * screen's one-stock list and load it, as the fund screen's pick (CallbackDispatcher 6) does.
 */
public final class StockSelectCallback implements ClickCallback {
    public final ActionClickListener13 listener;
    public final int index;

    public StockSelectCallback(ActionClickListener13 listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onStockSelected(OrderKey stock) {
        ActionController screen = listener.owner;
        AppUtils.saveSingleSearchRecord(screen.host.activity, stock, screen.isFlagSet());
        ArrayList<OrderKey> single = new ArrayList<>();
        single.add(stock);
        screen.quoteList = new PagedList(single, 0);
        screen.pagination.setEnabled(screen.quoteList.hasMultiplePages());
        screen.navigate(screen, ActionCode.OnStock, screen.quoteList, true);
        screen.loadStock(stock);
    }
}

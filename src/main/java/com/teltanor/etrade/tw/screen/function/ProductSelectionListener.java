package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.autocomplete.SoftInputGoCallback;
import app.autocomplete.StockClickCallback;
import app.pages.BasePage;
import app.codec.ResponseListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.net.message.Packet;
import thread.ThreadUtil;

public final class ProductSelectionListener implements StockClickCallback, SoftInputGoCallback, ResponseListener {

    public final StockSearchPanel presenter;
    /** The same panel, under the name EditorActionDispatcher reads. */
    public final StockSearchPanel panel;

    public ProductSelectionListener(StockSearchPanel stockSearchPresenter) {
        this.presenter = stockSearchPresenter;
        this.panel = stockSearchPresenter;
    }

    /**
     * A single picked stock is wrapped in a one-element list and opened at index 0, because
     * openStockResults takes a list; the stock panel's (type 1) picks open as its gathered rows do
     * (collectSelectedStocks).
     */
    @Override
    public void onStockClick(OrderKey key) {
        ArrayList<OrderKey> selectedList = new ArrayList<>();
        selectedList.add(key);
        this.presenter.openStockResults(selectedList, 0);
    }

    @Override
    public void onReply(Packet model) {
        BasePage screenContext = ((BaseScreen) this.presenter.parent).host;
        // getClass() is called only for its side effect: it throws NullPointerException when the
        // host is null, before any task is posted.
        screenContext.getClass();
        ThreadUtil.post(new TaskRunnable(this, model, 6));
    }

    @Override
    public void onError() {
    }
}

/*
 * Forwards pull-to-refresh gestures and row selection from a list to its TransactionPage; the
 * data-list callbacks make no change to it.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import callback.Callback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.codec.OrderData;
import app.list.DataCallback;
import app.list.SelectionListener;

public final class ViewListener implements Callback, SelectionListener, DataCallback {

    public final TransactionPage host;

    public ViewListener(TransactionPage host) {
        this.host = host;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view) {
        // Pulling up posts kind 0 and pulling down posts kind 1 to the same task type. Both go
        // through the handler rather than running inline.
        host.detailHolder.handler.post(new PostRefreshTask(this, 0));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view) {
        host.detailHolder.handler.post(new PostRefreshTask(this, 1));
    }

    @Override
    public void onSelected(int position) {
        // The index is stored before bindData(false) runs so that the binding sees the new
        // selection.
        host.selectedIndex = position;
        host.bindData(false);
    }

    // DataCallback
    @Override public void clear() {}
    @Override public void addItem(Object item) {
        QuoteHolder2 holder = (QuoteHolder2) item;
    }
    @Override public void refresh() {}
    @Override
    public void updateRange(int startIndex, int count, Object item) {
        QuoteHolder2 holder = (QuoteHolder2) item;
        OrderData data = holder.quoteData;
    }
    @Override public void setItems(ArrayList items) {}
}

/*
 * Relays pull-to-refresh and selection events to a StockDetailScreen. Pull-up and pull-down post a
 * RefreshTask with code 0 or 1 to the screen's scroll view. An updated item stores its request and
 * refreshes the detail, and a selected index is stored before the page reloads.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import callback.Callback;

import app.list.DataCallback;
import app.list.SelectionListener;

import java.util.ArrayList;

public final class PullRefreshListener implements Callback, SelectionListener, DataCallback {

    public final StockDetailScreen host;

    public PullRefreshListener(StockDetailScreen stockDetailScreen) {
        this.host = stockDetailScreen;
    }

    @Override
    public void addItem(Object obj) {
        RequestHolder requestHolder = (RequestHolder) obj;
    }

    @Override
    public void clear() {
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        this.host.scrollHolder.scrollView.post(new RefreshTask(this, 0));
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        this.host.scrollHolder.scrollView.post(new RefreshTask(this, 1));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setItems(ArrayList arrayList) {
    }

    @Override
    public void updateRange(int i, int i2, Object obj) {
        // Only the request of the RequestHolder passed as obj is kept, and it is stored before
        // refreshDetail(true) runs; the range indices are not used.
        this.host.selected = ((RequestHolder) obj).request;
        this.host.refreshDetail(true);
    }

    @Override
    public void onSelected(int i) {
        // The page index is set before reloadPage(false), so the reload sees the new index.
        this.host.pageIndex = i;
        this.host.reloadPage(false);
    }
}

/*
 * Connects list, selection and pull-to-refresh events to a StockHoldingScreen. A chosen position
 * is stored as selectedIndex before the details refresh, and the info of an updateRange object
 * becomes the selected record and turns the trade buttons on. Each pull gesture posts a
 * DelayedRefreshTask on the detail scroll view.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import callback.Callback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.list.DataCallback;
import app.list.SelectionListener;

public final class StockQueryCallback implements SelectionListener, DataCallback, Callback {
    public final StockHoldingScreen screen;

    public StockQueryCallback(StockHoldingScreen stockHoldingScreen) {
        this.screen = stockHoldingScreen;
    }

    @Override
    public void setItems(ArrayList arrayList) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void addItem(Object obj) {
        AccountHolder accountHolder = (AccountHolder) obj;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onSelected(int i) {
        // The index is stored first, so it is in place when refreshDetails(false) runs.
        this.screen.selectedIndex = i;
        this.screen.refreshDetails(false);
    }

    @Override
    public void updateRange(int i, int i2, Object obj) {
        // The object must be an AccountHolder2; its info is stored before the buttons are enabled.
        this.screen.selectedRecord = ((AccountHolder2) obj).info;
        this.screen.setTradeButtonsEnabled(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view) {
        // Posting defers the work to the scroll view's message queue; pull down uses mode 1 and
        // pull up uses mode 0.
        this.screen.detailHolder.scrollView.post(new DelayedRefreshTask(this, 1));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view) {
        this.screen.detailHolder.scrollView.post(new DelayedRefreshTask(this, 0));
    }
}

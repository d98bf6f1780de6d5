/*
 * Connects a DividendScreen to its detail list. Selecting a row sets selectedIndex and calls
 * refreshContent(false). updateRange stores the row's state as selectedItem and enables the
 * screen's buttons. Pulling down or up posts a ListScrollTask (kind 1 or 0) on the detail holder's
 * pullRefresh view. The remaining callbacks do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import app.list.DataCallback;
import app.list.SelectionListener;
import callback.Callback;

import java.util.ArrayList;

public final class ItemActionListener implements Callback, SelectionListener, DataCallback
{
    public final DividendScreen owner;

    public ItemActionListener(DividendScreen dividendScreen) {
        this.owner = dividendScreen;
    }

    @Override
    public void addItem(Object obj) {
        StateHolder2 item = (StateHolder2) obj;
    }

    @Override
    public void clear() {
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        this.owner.detailHolder.pullRefresh.post(new ListScrollTask(this, 1));
    }

    @Override
    public void onSelected(int i) {
        this.owner.selectedIndex = i;
        this.owner.refreshContent(false);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        this.owner.detailHolder.pullRefresh.post(new ListScrollTask(this, 0));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void updateRange(int i, int i2, Object obj) {
        // The object must be a StateHolder2, or the cast fails.
        this.owner.selectedItem = ((StateHolder2) obj).state;
        this.owner.setButtonsEnabled(true);
    }

    @Override
    public void setItems(ArrayList list) {
    }

}

/*
 * Relays list events to an OrderScreen. Pull-down and pull-up post a DelayedRunnable on the
 * screen's handler, with code 1 and 0. A selection stores the index on the screen and calls
 * reload(false). updateRange makes the FundDetail inside an InfoHolder overlay the selected order
 * and updates the buttons. The other list callbacks do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.codec.FundDetail;
import app.list.DataCallback;
import app.list.SelectionListener;
import callback.Callback;

public final class ListRefreshListener implements Callback, SelectionListener, DataCallback {
    public final OrderScreen owner;

    public ListRefreshListener(OrderScreen screen) {
        owner = screen;
    }

    @Override
    public final void addItem(Object item) {
        InfoHolder holder = (InfoHolder) item;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        owner.handler.post(new DelayedRunnable(this, 1));
    }

    @Override
    public final void onSelected(int index) {
        owner.selectedIndex = index;
        owner.reload(false);
    }

    @Override
    public final void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        owner.handler.post(new DelayedRunnable(this, 0));
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void updateRange(int start, int end, Object overlay) {
        // overlay must be an InfoHolder, or the cast throws ClassCastException.
        FundDetail info = ((InfoHolder) overlay).info;
        owner.selectedOrder = info;
        owner.updateButtons(true);
    }

    @Override
    public final void setItems(ArrayList items) {
    }
}

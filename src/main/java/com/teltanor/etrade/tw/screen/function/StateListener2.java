/*
 * A single listener object for OrderListPage that acts as callback, selection listener and data
 * callback. Choosing an order stores its info as the selected order and updates the buttons.
 * Selecting a position stores it and fills in the details. Pull-down posts PostRunnable 1 onto the
 * detail view and pull-up posts PostRunnable 0. The list-content methods do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.codec.NoteOrder;
import app.list.DataCallback;
import app.list.SelectionListener;
import callback.Callback;

public final class StateListener2 implements Callback, SelectionListener, DataCallback {
    public final OrderListPage owner;

    public StateListener2(OrderListPage activity) {
        this.owner = activity;
    }

    @Override
    public void setItems(ArrayList items) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void addItem(Object key) {
        ResultHolder4 k = (ResultHolder4) key;
    }

    @Override
    public void clear() {
    }

    @Override
    public void updateRange(int lower, int upper, Object order) {
        // The order argument must be ResultHolder4. Its info becomes the selected order.
        NoteOrder outgoing = ((ResultHolder4) order).info;
        owner.selectedOrder = outgoing;
        owner.updateButtons(true);
    }

    @Override
    public void onSelected(int pos) {
        owner.selectedIndex = pos;
        // Passes false to fillDetails, while updateRange passes true to updateButtons.
        owner.fillDetails(false);
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        PostRunnable task = new PostRunnable(this, 1);
        // Posting to the detail view runs the refresh later, from that view's message queue, not
        // inside the pull callback.
        owner.detailHolder.view.post(task);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        PostRunnable task = new PostRunnable(this, 0);
        owner.detailHolder.view.post(task);
    }
}

/*
 * Connects an OrderListScreen2's pagers and list to the screen's state, with kind choosing which
 * pager indicator follows page changes. Pull-down and pull-up each post a DelayedPostRunnable on
 * the detail pager, with codes 1 and 0. Selecting a list row stores the index and rebinds the
 * detail view. Most other callbacks are empty.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.list.DataCallback;
import app.list.SelectionListener;
import model.StockQuote;
import callback.Callback;
import pager.PageChangeCallback;

public final class PagerSyncListener implements Callback, PageChangeCallback, SelectionListener, DataCallback {
    public final int kind;
    public final OrderListScreen2 owner;

    public PagerSyncListener(OrderListScreen2 screen, int mode) {
        this.kind = mode;
        this.owner = screen;
    }

    @Override
    public void addItem(Object item) {
        PendingChange change = (PendingChange) item;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
    }

    @Override
    public void onPageSelected(int position) {
        // Kind 0 moves the detail pager's indicator, and every other kind moves the list pager's
        // indicator.
        switch (this.kind) {
            case 0:
                this.owner.detailHolder.pageIndicator.setPagePosition(position);
                return;
            default:
                this.owner.listHolder.indicator.setPagePosition(position);
                return;
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        // Posting to the pager's message queue runs the refresh after the current gesture callback
        // returns, not inside it.
        this.owner.detailHolder.pager.post(new DelayedPostRunnable(this, 1));
    }

    @Override
    public void onSelected(int index) {
        OrderListScreen2 orderListScreen = this.owner;
        // The index is stored first so that bindDetail runs with the new selection already in
        // place.
        orderListScreen.selectedIndex = index;
        orderListScreen.bindDetail();
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        this.owner.detailHolder.pager.post(new DelayedPostRunnable(this, 0));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void updateRange(int position, int type, Object item) {
        StockQuote pending = ((PendingChange) item).pending;
        this.owner.getClass();
    }

    @Override
    public void setItems(ArrayList list) {
    }
}

package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import callback.Callback;
import app.list.DataCallback;
import app.list.SelectionListener;
import app.codec.FundProfile;

public final class ScrollRefreshCallback implements Callback, SelectionListener, DataCallback {
    public final TradeRecordScreen parent;

    public ScrollRefreshCallback(TradeRecordScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void addItem(Object item) {
        ValueHolder2 holder = (ValueHolder2)item;
    }

    @Override
    public final void clear() {
    }

    /**
     * Posting to the refresh view runs the work on the UI thread after the current pull event.
     * Pull-up uses action 0, pull-down action 1.
     */
    @Override
    public final void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        this.parent.detailHolder.scrollView.post(new RowRunnable(this, 1));
    }

    @Override
    public final void onSelected(int index) {
        TradeRecordScreen screen = this.parent;
        // pageIndex is set before bindRecord so the bind uses the new page.
        screen.pageIndex = index;
        screen.bindRecord(false);
    }

    @Override
    public final void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        this.parent.detailHolder.scrollView.post(new RowRunnable(this, 0));
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void updateRange(int start, int end, Object data) {
        // data must be a ValueHolder2; choosing a record enables the buttons.
        FundProfile record = ((ValueHolder2)data).data;
        TradeRecordScreen screen = this.parent;
        screen.selectedRecord = record;
        screen.setButtonsEnabled(true);
    }

    @Override
    public final void setItems(ArrayList items) {
    }
}

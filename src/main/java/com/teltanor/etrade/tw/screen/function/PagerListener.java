/*
 * Forwards events from a TradeRecordPanel's pagers and lists to that panel. Pull gestures post a
 * DelayedRefreshRunnable to the detail pager, and a selected row is stored on the panel before its
 * detail is rebound. A selected page moves one of the two page indicators, chosen by mode.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.TradeHistoryRow;
import com.teltanor.component.PageIndicator;
import app.list.DataCallback;
import app.list.SelectionListener;
import pager.PageChangeCallback;
import callback.Callback;

import java.util.ArrayList;

// PagerListener — pager/indicator change callback
public final class PagerListener
        implements PageChangeCallback, Callback,
                   SelectionListener, DataCallback {

    public final int mode;
    public final TradeRecordPanel owner;

    public PagerListener(TradeRecordPanel panel, int type) {
        this.mode = type;
        this.owner = panel;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        // The runnable gets 1 for a pull-down and 0 for a pull-up, and post defers it until the
        // current gesture callback has returned.
        owner.detailHolder.pager.post(new DelayedRefreshRunnable(this, 1));
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        owner.detailHolder.pager.post(new DelayedRefreshRunnable(this, 0));
    }

    @Override
    public void onSelected(int pos) {
        // The index is set before bindDetail so the panel already holds the new selection when it
        // rebinds.
        owner.selectedIndex = pos;
        owner.bindDetail();
    }

    @Override
    public void clear() {
        // no-op
    }

    @Override
    public void addItem(Object item) {
        OrderSlot slot = (OrderSlot) item;
    }

    @Override
    public void updateRange(int offset, int count, Object item) {
        OrderSlot slot = (OrderSlot) item;
        TradeHistoryRow info = slot.value;
        owner.getClass();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setItems(ArrayList items) {
    }

    @Override
    public void onPageScrolled(int idx, float offset) {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (mode) {
            case 0:
                // Mode 0 moves the detail holder's indicator and any other mode the list holder's,
                // so one class serves both pagers.
                owner.detailHolder.indicator.setPagePosition(position);
                break;
            default:
                owner.listHolder.indicator.setPagePosition(position);
                break;
        }
    }

    @Override
    public void onStateChanged(int tabIndex) {
        int m = mode;
    }

    private final void showPage(int page) {
    }

    private final void animatePage(int progress, float current) {
    }

    private final void animatePageScroll(int progress, float current) {
    }

    private final void scrollToPage(int idx) {
    }

}

/*
 * Relays pager, pull-to-refresh and selection events to a GroupedListScreen. Pull gestures post a
 * NextPageScreen task on the screen's detail view, with code 0 for pull-up and 1 for pull-down. A
 * selected page moves one of two page indicators, chosen by kind. A selection stores the position
 * and rebinds the record.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.component.PageIndicator;

import callback.Callback;

import app.list.DataCallback;
import app.list.SelectionListener;

import pager.PageChangeCallback;

import java.util.ArrayList;

public final class PageIndicatorListener implements PageChangeCallback, DataCallback, Callback, SelectionListener {

    public final int kind;
    public final GroupedListScreen owner;

    public PageIndicatorListener(GroupedListScreen groupedListScreen, int i) {
        this.kind = i;
        this.owner = groupedListScreen;
    }

    private final void onTabSelected(int i) {
    }

    private final void onTabReselected(int i) {
    }

    private final void onTabScrolled(int i, float f) {
    }

    private final void onTabScrollEnded(int i, float f) {
    }

    @Override
    public void addItem(Object obj) {
        SettingsHolder settingsHolder = (SettingsHolder) obj;
    }

    @Override
    public void clear() {
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        // Posting defers the task to the view's message queue, so it runs after the current
        // gesture callback has returned.
        this.owner.detailViews.view.post(new NextPageScreen(this, 0));
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        this.owner.detailViews.view.post(new NextPageScreen(this, 1));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setItems(ArrayList arrayList) {
    }

    /**
     * Only the settings of the SettingsHolder passed as obj are kept; the range indices are not
     * used.
     */
    @Override
    public void updateRange(int i, int i2, Object obj) {
        this.owner.selectedRecord = ((SettingsHolder) obj).settings;
    }

    @Override
    public void onPageScrolled(int i, float f) {
        switch (this.kind) {
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Kind 0 drives the indicator in the owner's holder.rootView, and every other kind drives
        // detailViews.indicator.
        switch (this.kind) {
            case 0:
                ((PageIndicator) this.owner.holder.rootView).setPagePosition(i);
                return;
            default:
                ((PageIndicator) this.owner.detailViews.indicator).setPagePosition(i);
                return;
        }
    }

    @Override
    public void onPageStateChanged(int p1) {
        switch (this.kind) {

        }
    }

    @Override
    public void onSelected(int i) {
        // The position is stored first so that it is already in place when bindSelectedRecord
        // runs.
        this.owner.selectedPosition = i;
        this.owner.bindSelectedRecord();
    }
}

package com.teltanor.etrade.tw.screen.function;

import callback.Callback;
import app.list.DataCallback;
import app.list.SelectionListener;

import java.util.ArrayList;

/**
 * Forwards list callbacks to AccountQueryScreen. A pull down or up is posted to the detail
 * holder's scroll view instead of being handled inline.
 */
public final class DataListener
        implements Callback, SelectionListener, DataCallback {

    public final AccountQueryScreen owner;
    /** owner under the name the page-step tasks (RequestTask 21/22) reach its pager by. */
    public final AccountQueryScreen host;

    @Override
    public void addItem(Object obj) {
        RecordHolder viewholder = (RecordHolder) obj;
    }

    @Override
    public void clear() {
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        AccountQueryScreen scr = owner;
        // The task is posted, so it runs after this callback returns.
        scr.detailHolder.scrollView.post(new DelayedRefreshTask3(this, 1));
    }

    @Override
    public void onSelected(int index) {
        AccountQueryScreen scr = owner;
        // The index is stored before refreshContent runs.
        scr.selectedIndex = index;
        scr.refreshContent(false);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        AccountQueryScreen scr = owner;
        scr.detailHolder.scrollView.post(new DelayedRefreshTask3(this, 0));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void updateRange(int i, int j, Object obj) {
        RecordHolder viewholder = (RecordHolder) obj;
        AccountQueryScreen scr = owner;
        // The range arguments are ignored. Any range update selects the holder's record and
        // enables the buttons.
        scr.selectedRecord = viewholder.record;
        scr.setButtonsEnabled(true);
    }

    @Override
    public void setItems(ArrayList arraylist) {
    }

    public DataListener(AccountQueryScreen scr) {
        owner = scr;
        host = scr;
    }
}

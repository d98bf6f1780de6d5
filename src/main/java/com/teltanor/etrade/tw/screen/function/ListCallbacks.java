/*
 * Forwards scroll and selection events to an EditDialogOwner. A pull-down posts a
 * ScrollToEdgeRunnable with mode 1 to the owner's scroll view, and a pull-up posts one with mode
 * 0, so the scroll runs on a later pass of the UI thread. A selection stores the index on the
 * owner and then reloads its page.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import app.list.DataCallback;
import app.list.SelectionListener;
import callback.Callback;

import java.util.ArrayList;
import app.codec.GroupInfo;

public final class ListCallbacks implements Callback, SelectionListener, DataCallback {

    public final EditDialogOwner owner;

    public ListCallbacks(EditDialogOwner centralFeedAdapter) {
        owner = centralFeedAdapter;
    }

    @Override
    public void addItem(Object i) {
        DataHolderE holder = (DataHolderE) i;
    }

    @Override
    public void clear() {
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        PullToRefreshScrollView scrollView = owner.binding.scrollView;
        scrollView.post(new ScrollToEdgeRunnable(this, 1));
    }

    @Override
    public void onSelected(int index) {
        // The index is stored before reloadPage(false) is called.
        owner.selectedIndex = index;
        owner.reloadPage(false);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
        PullToRefreshScrollView scrollView = owner.binding.scrollView;
        scrollView.post(new ScrollToEdgeRunnable(this, 0));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void updateRange(int start, int count, Object item) {
        // item must be a DataHolderE, or the cast throws ClassCastException.
        DataHolderE holder = (DataHolderE) item;
        model.DetailRecord record = holder.data;
        owner.getClass();
    }

    @Override
    public void setItems(ArrayList i) {
    }
}

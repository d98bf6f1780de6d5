package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import com.teltanor.component.Pagination2;

/**
 * Posted by ItemActionListener when the dividend detail view is pulled: it ends the pull, then
 * turns the detail pagination one record on the view's queue, as ScrollToEdgeRunnable does for
 * ListCallbacks. Type 0 (pull-up) goes to the previous record, any other type (pull-down) to the
 * next one.
 */
public final class ListScrollTask implements Runnable {
    public final ItemActionListener listener;
    public final int type;

    public ListScrollTask(ItemActionListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public final void run() {
        final DividendScreen screen = this.listener.owner;
        final PullToRefreshScrollView view = screen.detailHolder.pullRefresh;
        view.onRefreshComplete();
        final Pagination2 pagination = screen.detailHolder.pagination;
        if (this.type == 0) {
            view.post(pagination::goPrevPage);
        } else {
            view.post(pagination::goNextPage);
        }
    }
}

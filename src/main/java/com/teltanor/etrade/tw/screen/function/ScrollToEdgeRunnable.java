/*
 * Runnable that ends the pull-to-refresh state of the owner's detail scroll view, then posts a
 * DelayedAction to that view: code 16 for type 0 and 17 for any other type. Because it is posted,
 * the action runs on a later pass of the view's message queue, after the refresh-complete call has
 * returned.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public final class ScrollToEdgeRunnable implements Runnable {
    public final int type;
    public final ListCallbacks callbacks;
    /** The same callbacks, under the name DelayedAction reads. */
    public final ListCallbacks listener;

    public ScrollToEdgeRunnable(ListCallbacks je, int i) {
        type = i;
        callbacks = je;
        listener = je;
    }

    @Override
    public final void run() {
        ListCallbacks listcallbacks;
        switch(type) {
        case 0:
            listcallbacks = callbacks;
            listcallbacks.owner.detailHolder.scrollContainer.onRefreshComplete();
            listcallbacks.owner.detailHolder.scrollContainer.post(new DelayedAction(16, this));
            break;

        default:
            listcallbacks = callbacks;
            listcallbacks.owner.detailHolder.scrollContainer.onRefreshComplete();
            listcallbacks.owner.detailHolder.scrollContainer.post(new DelayedAction(17, this));
            break;
        }
    }
}

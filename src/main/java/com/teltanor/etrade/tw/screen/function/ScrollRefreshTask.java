/*
 * Ends the pull-to-refresh state on the owner's detail scroll view, then posts a DelayedAction to
 * it so the action runs later on the UI thread. Mode 0 posts action 2 and any other mode posts
 * action 3; both receive this task. The detail view's host must be a PullToRefreshScrollView,
 * because it is cast without a check.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public final class ScrollRefreshTask implements Runnable
{
    public final int mode;
    public final DetailResultListener owner;
    /** owner, as DelayedAction 2/3 read it. */
    public final DetailResultListener listener;

    public ScrollRefreshTask(DetailResultListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.listener = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                DetailResultListener listener = this.owner;
                ((PullToRefreshScrollView) listener.owner.detailView.host).onRefreshComplete();
                ((PullToRefreshScrollView) listener.owner.detailView.host).post(new DelayedAction(2, this));
                return;
            }
            default: {
                DetailResultListener listener = this.owner;
                ((PullToRefreshScrollView) listener.owner.detailView.host).onRefreshComplete();
                ((PullToRefreshScrollView) listener.owner.detailView.host).post(new DelayedAction(3, this));
                return;
            }
        }
    }
}

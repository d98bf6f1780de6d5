/*
 * Ends the pull-to-refresh animation on the detail scroll view reached through
 * owner.parent.detailHolder. It then posts a follow-up RequestTask to that same view, with code 9
 * when mode is 0 and code 10 for any other mode.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public final class RowRunnable implements Runnable {
    public final int mode;
    public final ScrollRefreshCallback owner;

    public RowRunnable(ScrollRefreshCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PullToRefreshScrollView pullToRefreshScrollView = this.owner.parent.detailHolder.scrollView;
                pullToRefreshScrollView.onRefreshComplete();
                // Posting queues the task behind work already waiting on the view's message queue
                // instead of running it inside this call.
                this.owner.parent.detailHolder.scrollView.post(new RequestTask(9, this));
                break;
            }
            default: {
                PullToRefreshScrollView pullToRefreshScrollView = this.owner.parent.detailHolder.scrollView;
                pullToRefreshScrollView.onRefreshComplete();
                this.owner.parent.detailHolder.scrollView.post(new RequestTask(10, this));
                break;
            }
        }
    }
}

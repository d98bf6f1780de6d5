/*
 * Ends a pull-to-refresh on the owner's content scroll view, then posts BackgroundTask kind 14
 * (mode 0) or kind 15 (any other mode) on that same view. The task therefore runs after the
 * refresh has completed.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public final class PullRefreshRunnable implements Runnable
{
    public final int mode;
    public final PagerListener2 owner;

    public PullRefreshRunnable(PagerListener2 pagerListener2, int i) {
        this.mode = i;
        this.owner = pagerListener2;
    }



    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.owner.owner.contentHolder.scrollView.onRefreshComplete();
                this.owner.owner.contentHolder.scrollView.post(new BackgroundTask(14, this));
                return;
            default:
                this.owner.owner.contentHolder.scrollView.onRefreshComplete();
                this.owner.owner.contentHolder.scrollView.post(new BackgroundTask(15, this));
                return;
        }
    }
}

package com.teltanor.etrade.tw.screen.function;

public final class DelayedRefreshRunnable implements Runnable {

    public final int mode;
    public final PagerListener owner;

    public DelayedRefreshRunnable(PagerListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PagerListener listener = this.owner;
                // The pending refresh is ended before the new task is posted to the pager
                // view. Mode 0 posts task code 9, and every other mode posts 10.
                listener.owner.detailHolder.scrollView.onRefreshComplete();
                listener.owner.detailHolder.scrollView.post(new BackgroundTask(9, this));
                break;
            default:
                PagerListener pagerListener = this.owner;
                pagerListener.owner.detailHolder.scrollView.onRefreshComplete();
                pagerListener.owner.detailHolder.scrollView.post(new BackgroundTask(10, this));
        }

    }
}

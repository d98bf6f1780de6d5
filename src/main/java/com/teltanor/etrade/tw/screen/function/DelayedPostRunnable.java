/*
 * Ends the refresh state of the owner's detail scroll view, then posts a BackgroundTask that
 * carries this runnable back onto that same view.
 */
package com.teltanor.etrade.tw.screen.function;

public final class DelayedPostRunnable implements Runnable {
    public final int actionType;
    public final PagerSyncListener owner;

    public DelayedPostRunnable(PagerSyncListener owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Both branches call onRefreshComplete first. They differ only in the task code posted
        // afterwards: 27 when actionType is 0, and 28 for any other value.
        switch (this.actionType) {
            case 0:
                this.owner.owner.detailHolder.scrollView.onRefreshComplete();
                this.owner.owner.detailHolder.scrollView.post(new BackgroundTask(27, this));
                break;
            default:
                this.owner.owner.detailHolder.scrollView.onRefreshComplete();
                this.owner.owner.detailHolder.scrollView.post(new BackgroundTask(28, this));
        }
    }
}

/*
 * Runnable that calls onRefreshComplete on the owner's table scroll view and then posts a
 * BackgroundTask to that same view, so the task is queued to run after the completion call.
 */
package com.teltanor.etrade.tw.screen.function;

public final class QuoteRefreshTask implements Runnable {
    public final int mode;
    public final PageIndicatorListener2 owner;

    public QuoteRefreshTask(PageIndicatorListener2 psl, int mode) {
        this.mode = mode;
        this.owner = psl;
    }

    @Override
    public final void run() {
        // mode only picks the task code: 18 when it is 0, 19 for any other value.
        switch (this.mode) {
            case 0:
                this.owner.owner.tableLayout.scrollView.onRefreshComplete();
                this.owner.owner.tableLayout.scrollView.post(new BackgroundTask(18, this));
                return;
            default:
                this.owner.owner.tableLayout.scrollView.onRefreshComplete();
                this.owner.owner.tableLayout.scrollView.post(new BackgroundTask(19, this));
                return;
        }
    }
}

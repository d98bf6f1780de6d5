/*
 * Ends the pull-to-refresh animation on the host's detail list, then posts a BackgroundTask to
 * that list's queue, so the task runs after the current UI work. Mode 0 posts task 5; any other
 * mode posts task 6.
 */
package com.teltanor.etrade.tw.screen.function;

public final class PageRefreshTask implements Runnable
{
    public final int mode;
    public final PagePositionSync owner;

    public PageRefreshTask(PagePositionSync owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                PagePositionSync sync = this.owner;
                sync.host.detailViews.pullRefreshList.onRefreshComplete();
                sync.host.detailViews.pullRefreshList.post(new BackgroundTask(5, this));
                return;
            }
            default: {
                PagePositionSync sync = this.owner;
                sync.host.detailViews.pullRefreshList.onRefreshComplete();
                sync.host.detailViews.pullRefreshList.post(new BackgroundTask(6, this));
                return;
            }
        }
    }
}

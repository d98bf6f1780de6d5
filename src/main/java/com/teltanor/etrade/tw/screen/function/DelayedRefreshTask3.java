package com.teltanor.etrade.tw.screen.function;

public final class DelayedRefreshTask3 implements Runnable {
    public final int kind;
    public final DataListener owner;

    public DelayedRefreshTask3(DataListener owner, int flags) {
        this.kind = flags;
        this.owner = owner;
    }

    /**
     * Both kinds call j() on the detail scroll view and then post a RequestTask to it. Kind 0 uses
     * 21; any other kind uses 22.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DataListener listener = owner;
                listener.owner.detailViews.scrollView.j();
                listener.owner.detailViews.scrollView.post(new RequestTask(21, this));
                return;
            }
            case 1:
            default: {
                DataListener listener = owner;
                listener.owner.detailViews.scrollView.j();
                listener.owner.detailViews.scrollView.post(new RequestTask(22, this));
                return;
            }
        }
    }
}

package com.teltanor.etrade.tw.screen.function;

public final class DelayedRefreshTask3 implements Runnable {
    public final int kind;
    public final DataListener owner;

    public DelayedRefreshTask3(DataListener owner, int flags) {
        this.kind = flags;
        this.owner = owner;
    }

    /**
     * Both kinds end the detail scroll view's refresh and then post a RequestTask to it. Kind 0 uses
     * 21; any other kind uses 22.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DataListener listener = owner;
                listener.owner.detailHolder.scrollView.onRefreshComplete();
                listener.owner.detailHolder.scrollView.post(new RequestTask(21, this));
                return;
            }
            case 1:
            default: {
                DataListener listener = owner;
                listener.owner.detailHolder.scrollView.onRefreshComplete();
                listener.owner.detailHolder.scrollView.post(new RequestTask(22, this));
                return;
            }
        }
    }
}

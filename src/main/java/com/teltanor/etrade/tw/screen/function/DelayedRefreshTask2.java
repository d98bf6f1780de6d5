/*
 * Runnable that clears the pending work on the callback's screen handler and then posts a fresh
 * ActionTask on it. A type of 0 posts code 1, and any other type posts code 2.
 */
package com.teltanor.etrade.tw.screen.function;

public final class DelayedRefreshTask2 implements Runnable {
    public final int type;
    public final StockQueryCallback callback;

    public DelayedRefreshTask2(StockQueryCallback view, int index) {
        super();
        this.type = index;
        this.callback = view;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                StockQueryCallback callback = this.callback;
                callback.screen.host.handler.clearPending();
                callback.screen.host.handler.post(new ActionTask(1, this));
                return;
            }
            default: {
                StockQueryCallback callback = this.callback;
                callback.screen.host.handler.clearPending();
                callback.screen.host.handler.post(new ActionTask(2, this));
                return;
            }
        }
    }
}

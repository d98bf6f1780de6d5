/*
 * Runnable that cancels pending work on the owner host's loader handler and then posts one
 * follow-up task built with this runnable. Kind 0 posts a RequestTask with code 29; any other kind
 * posts a TaskRunnable2 with code 0.
 */
package com.teltanor.etrade.tw.screen.function;

// Refresh Callbacks

public final class RefreshRunnable3 implements Runnable {
    public final RefreshCallbacks2 owner;
    public final int pageId;
    /** owner, under the name DelayedAction 0 (TaskRunnable2 0, posted here) reads. */
    public final RefreshCallbacks2 listener;

    public RefreshRunnable3(final RefreshCallbacks2 outer, int kind) {
        pageId = kind;
        owner = outer;
        // listener and owner always refer to the same object.
        listener = outer;
    }

    public void run() {
        RefreshCallbacks2 page = owner;
        switch (pageId) {
            case 0:
                page.host.loader.handler.cancelPending();
                page.host.loader.handler.post(new RequestTask(29, this));
                return;
            default:
                page.host.loader.handler.cancelPending();
                page.host.loader.handler.post(new TaskRunnable2(0, this));
                return;
        }
    }
}

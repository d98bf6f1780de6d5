/*
 * Runnable that cancels pending work on the loader handler of the page's owner, then posts a
 * TaskRunnable2 built with this runnable: code 12 for kind 0, code 13 for any other kind.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ReloadRunnable implements Runnable {
    public final PageEventListener owner;
    public final int pageId;

    public ReloadRunnable(final PageEventListener outer, int kind) {
        pageId = kind;
        owner = outer;
    }

    public void run() {
        PageEventListener page = owner;
        switch (pageId) {
            case 0:
                page.owner.loader.handler.cancelPending();
                page.owner.loader.handler.post(new TaskRunnable2(12, this));
                break;
            default:
                page.owner.loader.handler.cancelPending();
                page.owner.loader.handler.post(new TaskRunnable2(13, this));
        }
    }
}

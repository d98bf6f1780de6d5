/*
 * Clears pending work on the owner's context handler, then posts a TaskRunnable2 that carries this
 * runnable. Mode 0 posts code 8, and any other mode posts code 9.
 */
package com.teltanor.etrade.tw.screen.function;

public final class RefreshRunnable2 implements Runnable {
    public final ScreenEventListener owner;
    public final int mode;
    /** owner, under the name DelayedAction 8/9 (TaskRunnable2 8/9, posted here) read. */
    public final ScreenEventListener listener;

    public RefreshRunnable2(ScreenEventListener owner, int mode) {
        this.owner = owner;
        this.listener = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        ScreenEventListener s = owner;
        if (mode != 0) {
            // flush comes before post, so work already queued is cleared but the new task is kept.
            s.owner.context.handler.flush();
            s.owner.context.handler.post(new TaskRunnable2(9, this));
        }
        else {
            s.owner.context.handler.flush();
            s.owner.context.handler.post(new TaskRunnable2(8, this));
        }
    }
}

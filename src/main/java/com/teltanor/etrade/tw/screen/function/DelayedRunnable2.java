package com.teltanor.etrade.tw.screen.function;

/**
 * Pairs an action with a delay in milliseconds. Neither value is checked.
 */
public final class DelayedRunnable2 {
    public final int delayMillis;
    public final Runnable action;

    public DelayedRunnable2(final int delayMillis, final Runnable action) {
        super();
        this.delayMillis = delayMillis;
        this.action = action;
    }
}

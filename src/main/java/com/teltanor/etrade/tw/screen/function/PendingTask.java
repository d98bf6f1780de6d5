/*
 * Pairs a delay in milliseconds with the Runnable meant to run after it.
 */
package com.teltanor.etrade.tw.screen.function;

public final class PendingTask {
    public final int delayMillis;
    public final Runnable action;

    public PendingTask(final int delayMillis, final Runnable action) {
        super();
        this.delayMillis = delayMillis;
        this.action = action;
    }
}

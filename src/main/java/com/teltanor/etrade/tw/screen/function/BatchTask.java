/*
 * Holds a Runnable together with an int kind; both are fixed at construction.
 */
package com.teltanor.etrade.tw.screen.function;

public final class BatchTask {

    public final int kind;
    public final Runnable task;

    public BatchTask(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }
}

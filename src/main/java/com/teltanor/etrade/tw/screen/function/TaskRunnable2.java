package com.teltanor.etrade.tw.screen.function;

/**
 * The name most screens build DelayedAction by (same kinds, same targets); it keeps the type the
 * replies' casts (CallbackContext 15, Sf, ActionClickListener) read.
 */
public final class TaskRunnable2 extends DelayedAction {

    public TaskRunnable2(int kind, Object target) {
        super(kind, target);
    }
}

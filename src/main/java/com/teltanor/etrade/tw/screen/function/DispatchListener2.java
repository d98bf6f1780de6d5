package com.teltanor.etrade.tw.screen.function;

/**
 * The name several requesters build CallbackContext by (same kinds: 0/2 stock picks, 1, 10, 12,
 * 17, 18, 20, 21, 23, 27, 28 replies); it keeps the type TaskRunnable's and DeferredTask2's casts read.
 */
public final class DispatchListener2 extends CallbackContext {

    public DispatchListener2(int kind, Object target) {
        super(kind, target);
    }
}

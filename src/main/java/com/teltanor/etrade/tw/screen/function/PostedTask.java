package com.teltanor.etrade.tw.screen.function;

/**
 * A step posted on a chart view after a touch update. Kind 19 (QuoteCallback2.onTouchPosition, once
 * the touched bar's quote texts are shown) moves ChartFunction's floating quote beside the touched
 * entry, as ActionTask 24 does for ActionController.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 19 is the only kind posted.
        ((QuoteCallback2) target).screen.updateFloatPosition(false);
    }
}

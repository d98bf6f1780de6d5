package com.teltanor.etrade.tw.screen.function;

/**
 * Posted work of the intraday chart screen. Kind 0 pins the floating quote box to the price
 * chart's inner area once the new layout is done; kind 1 reloads the stock the quote list
 * currently points at.
 */
public final class RefreshRunnable4 implements Runnable {
    public final ActionController screen;
    public final int kind;

    public RefreshRunnable4(ActionController screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            this.screen.positionFloatDisplayer(true);
        } else {
            this.screen.onLoad();
        }
    }
}

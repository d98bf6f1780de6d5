/*
 * Runnable that clears the busy flag on its WebPageScreen3 target when its mode is anything other
 * than 0, and does nothing in mode 0.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlagResetRunnable2 implements Runnable {
    public final int mode;
    public final WebPageScreen3 target;

    public FlagResetRunnable2(WebPageScreen3 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // nothing to do in this mode
                return;
            default:
                target.busy = false;
                return;
        }
    }
}

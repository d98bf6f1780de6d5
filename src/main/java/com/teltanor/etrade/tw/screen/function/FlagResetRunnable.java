/*
 * A runnable that clears the owning screen's busy flag when the handler runs it.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlagResetRunnable implements Runnable {
    public final int kind;
    public final TabbedScreen owner;

    public FlagResetRunnable(TabbedScreen screen, int type) {
        this.kind = type;
        this.owner = screen;
    }

    @Override
    public final void run() {
        // Both branches set busy to false, so the kind given at construction does not change the
        // outcome.
        switch (kind) {
            case 0:
                owner.busy = false;
                break;
            default:
                owner.busy = false;
                break;
        }
    }

}

/*
 * Runnable that sets its NavTabPanel's busy flag back to false when run. Kinds 0 to 3 and any
 * other value all take that same step, so whatever kind the constructor receives, running the task
 * leaves busy false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlagResetTaskB implements Runnable {
    public final int kind;
    public final NavTabPanel owner;

    public FlagResetTaskB(NavTabPanel owner, int flags) {
        this.kind = flags;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.busy = false;
                break;
            case 1:
                owner.busy = false;
                break;
            case 2:
                owner.busy = false;
                break;
            case 3:
                owner.busy = false;
                break;
            default:
                owner.busy = false;
                break;
        }
    }
}

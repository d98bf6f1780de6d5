/*
 * Runnable that sets its TabPanel2's busy flag back to false when run; kinds 0 to 2 and any other
 * value all take that same step, so the kind given to the constructor never changes the result.
 */
package com.teltanor.etrade.tw.screen.function;

public final class FlagResetTask implements Runnable {
    public final int kind;
    public final TabPanel2 owner;

    public FlagResetTask(TabPanel2 owner, int flags) {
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
            default:
                owner.busy = false;
                break;
        }
    }
}

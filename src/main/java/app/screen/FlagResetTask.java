/*
 * Runnable that, by mode, clears the update-pending and first timeout flags (0) or clears appReady
 * and the second timeout flag (1). Any other mode navigates to the Update screen.
 */
package app.screen;

import com.teltanor.etrade.tw.MainActivity;

public final class FlagResetTask implements Runnable {

    public final MainActivity activity;
    public final int mode;

    public FlagResetTask(MainActivity act, int no) {

        this.mode = no;

        this.activity = act;
    }

    @Override
    public final void run() {

        MainActivity op = this.activity;

        switch(mode) {
        case 0:
            op.updatePending = false;
            op.timeoutArmed = false;
            return;
        case 1:
            op.appReady = false;
            op.secondTimeoutArmed = false;
            return;
        default:
            ActionCode act = ActionCode.Update;
            op.navigateTo(null, act, null);
        }
    }
}

/*
 * Runnable that holds a FlowTask and a choice index. Index 0 finishes the holder's activity. Any
 * other index sets updatePending and reconnects, so a later dialog choice 1 reconnects instead of
 * opening the update screen.
 */
package app.screen;

import com.teltanor.etrade.tw.MainActivity;

public final class DelayedActivityTask implements Runnable {
    public final int which;

    public final FlowTask holder;

    public DelayedActivityTask(FlowTask holder, int which) {
        this.which = which;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0 -> holder.holder.activity.finish();
            default -> {
                MainActivity activity = holder.holder.activity;
                activity.updatePending = true;
                MainActivity.connectToServer(activity);
            }
        }
    }
}

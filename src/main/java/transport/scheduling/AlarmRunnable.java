package transport.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Holds no state, so every instance behaves the same.
 */
public final class AlarmRunnable implements Runnable {
    @Override
    public final void run() {
        // Only reads a static of the receiver class; there is nothing else to run.
        int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}

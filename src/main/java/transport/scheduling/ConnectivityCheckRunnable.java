/*
 * Runs one upload attempt for an event context. It first runs a StoreTask of kind 1 on the event
 * store inside the guard's critical section. With a connected network it uploads at once.
 * Otherwise it schedules attempt + 1 through RescheduleCallable, also inside the guard. completion
 * runs on every path.
 */
package transport.scheduling;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import transport.request.EventRequest;
import transport.store.ScheduledQueue;
import transport.store.WorkQueue;
import transport.sync.EventScheduler;
import transport.sync.SynchronizationException;
import transport.tasks.StoreTask;

public final class ConnectivityCheckRunnable implements Runnable {
    public final EventUploader owner;
    public final Runnable completion;
    public final int attempt;
    public final EventRequest transportContext;

    public ConnectivityCheckRunnable(EventUploader owner, EventRequest transportContext, int attempt, Runnable completion) {
        super();
        this.owner = owner;
        this.transportContext = transportContext;
        this.attempt = attempt;
        this.completion = completion;
    }

    @Override
    public final void run() {
        EventRequest context = this.transportContext;
        int attempt = this.attempt;
        Runnable completion = this.completion;
        EventUploader owner = this.owner;
        EventScheduler guard = owner.guard;
        try {
            WorkQueue store = owner.eventStore;
            StoreTask task = new StoreTask(1, store);
            ((ScheduledQueue)guard).runCritical(task);
            // Uploads right away when connected, otherwise schedules a later attempt.
            NetworkInfo networkInfo = ((ConnectivityManager)owner.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected()) {
                owner.upload(context, attempt);
                return;
            }

            RescheduleCallable reschedule = new RescheduleCallable(owner, context, attempt);
            ((ScheduledQueue)guard).runCritical(reschedule);
        }
        catch(SynchronizationException exception) {
            // On a SynchronizationException the next attempt is scheduled directly, without going
            // through the guard.
            owner.scheduler.schedule(context, attempt + 1);
            return;
        }
        finally {
            // Runs after an upload, a reschedule, the catch above, or any other exception leaving
            // the try.
            completion.run();
        }
    }
}

/*
 * One Runnable type for three jobs, chosen by kind, with target and value cast to match. Kind 0
 * passes a JobInfoSchedulerService and its JobParameters to GeneratedAppInfoCollector.runJob. Kind
 * 1 gives a PayloadItem to a DeferredValue. Any other kind hands a PayloadItem to a PendingSet. A
 * target or value of the wrong type for the kind makes the cast throw ClassCastException.
 */
package transport.scheduling;

import android.app.job.JobParameters;

import app.components.DeferredValue;
import app.components.PendingSet;
import app.dispatch.GeneratedAppInfoCollector;
import app.payload.PayloadItem;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public DispatchRunnable(Object target, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    // Sets the deferred value; a second call fails.
    private final void provide() {
        DeferredValue deferred = (DeferredValue)this.target;
        PayloadItem item = (PayloadItem)this.value;
        if(deferred.value != DeferredValue.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }

        var handler = deferred.handler;
        // The handler is taken and cleared, and the value stored, under one hold of the lock.
        // handle is then called after the lock is released.
        synchronized(deferred) {
            handler = deferred.handler;
            deferred.handler = null;
            deferred.value = item;
        }
        handler.handle(item);
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                JobParameters params = (JobParameters)this.value;
                int ignored = JobInfoSchedulerService.b;
                GeneratedAppInfoCollector.runJob(((JobInfoSchedulerService)this.target), params);
                return;
            }
            case 1: {
                this.provide();
                return;
            }
            default: {
                // Before the values exist the item waits in the pending set, afterwards its value is added directly.
                PendingSet set = (PendingSet)this.target;
                PayloadItem item = (PayloadItem)this.value;
                // Checking values and adding happen under one hold of the set's lock, so no thread
                // synchronizing on the set can create values in between. item.get() also runs
                // inside the lock.
                synchronized(set) {
                    if(set.values == null) {
                        set.pending.add(item);
                    }
                    else {
                        set.values.add(item.get());
                    }
                }

                return;
            }
        }
    }
}

/*
 * Implements the runtime's Scheduler by pushing all work onto the given executor. A call to
 * schedule returns at once, and the queued task later reads the registry, event store, guard and
 * work scheduler from this hub.
 */
package app.dispatch2;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Holds what DispatchTask reads: the backend registry, the scheduler and the logger for failures.
 * The types are transport-runtime's own.
 */
public final class DispatchHub implements Scheduler {

    /**
     * Named after TransportRuntime, not this class.
     */
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

    /**
     * The EventStore that the task persists decorated events into; despite the name, it is not the
     * backend registry.
     */
    public final EventStore backends;
    public final BackendRegistry registry;
    public final Executor executor;
    /**
     * Guard whose critical section wraps the task's persist and upload-scheduling steps together.
     */
    public final SynchronizationGuard dispatcher;
    /**
     * Receives the upload request for each stored event, always with attempt number 1.
     */
    public final WorkScheduler queue;

    public DispatchHub(Executor executor, BackendRegistry registry, EventStore backends, WorkScheduler queue, SynchronizationGuard dispatcher) {
        this.executor = executor;
        this.registry = registry;
        this.backends = backends;
        this.queue = queue;
        this.dispatcher = dispatcher;
    }

    /** Hands the event to a DispatchTask on the executor. */
    @Override
    public void schedule(TransportContext event, EventInternal payload, TransportScheduleCallback callback) {
        executor.execute(new DispatchTask(this, event, callback, payload));
    }
}

package app.dispatch2;

import backend.BackendLookup;
import event.DispatchConfig;
import queue.WorkQueue;
import scheduler.EventScheduler;
import transport.scheduling.BackendStore;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Holds what DispatchTask reads: the backend registry, the scheduler and the logger for failures.
 */
public final class DispatchHub implements DispatchTarget {

    /**
     * Named after DispatchConfig, not this class.
     */
    public static final Logger logger = Logger.getLogger(DispatchConfig.class.getName());

    public final BackendStore backends;
    public final BackendLookup registry;
    public final Executor executor;
    public final EventScheduler dispatcher;
    public final WorkQueue queue;

    public DispatchHub(Executor executor, BackendLookup registry, BackendStore backends, WorkQueue queue, EventScheduler dispatcher) {
        this.executor = executor;
        this.registry = registry;
        this.backends = backends;
        this.queue = queue;
        this.dispatcher = dispatcher;
    }
}

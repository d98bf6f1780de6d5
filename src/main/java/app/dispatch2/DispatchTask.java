/*
 * Schedules one event off the caller's thread. It looks up the backend named by the event's
 * context and has that backend decorate the event. It then stores the event, requests its upload
 * and reports to the callback: null on success, otherwise the error.
 */
package app.dispatch2;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import java.util.logging.Logger;

public final class DispatchTask implements Runnable {
    public final DispatchHub hub;
    public final TransportContext event;
    public final EventInternal payload;
    private final TransportScheduleCallback callback;

    /**
     * The third argument is the callback that receives the outcome.
     */
    public DispatchTask(DispatchHub hub, TransportContext event, TransportScheduleCallback EXTRA_SECTION, EventInternal payload) {
        this.hub = hub;
        this.event = event;
        this.callback = EXTRA_SECTION;
        this.payload = payload;
    }

    @Override
    public final void run() {
        TransportContext event = this.event;
        String backendName = event.getBackendName();
        EventInternal payload = this.payload;
        DispatchHub hub = this.hub;
        hub.getClass();
        Logger logger = DispatchHub.logger;
        try {
            // Lookup failures, decoration errors and exceptions from the store or guard all reach
            // the catch below and are reported rather than rethrown.
            TransportBackend backend = hub.registry.get(backendName);
            if (backend == null) {
                String msg = "Transport backend '" + backendName + "' is not registered";
                logger.warning(msg);
                // the exception is not thrown; it is logged and passed to the callback
                callback.onSchedule(new IllegalArgumentException(msg));
            } else {
                // The backend decorates the event, which is then stored and its upload scheduled
                // inside the guard's critical section.
                EventInternal converted = backend.decorate(payload);
                hub.dispatcher.runCriticalSection(() -> {
                    hub.backends.persist(event, converted);
                    hub.queue.schedule(event, 1);
                    return null;
                });
                // Success is reported only after the critical section has returned.
                callback.onSchedule(null);
            }
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }
}

package app.dispatch2;

import backend.BackendFactory;
import convert.PayloadConverter;
import core.ExtraSection;
import event.EventPayload;
import event.EventRequest;
import queue.ScheduledQueue;
import scheduler.EventScheduler;

import java.util.logging.Logger;

/**
 * Looks up the event's backend by name, converts the payload with it and enqueues the result on
 * the hub's dispatcher.
 */
public final class DispatchTask implements Runnable {
    public final DispatchHub hub;
    public final EventRequest event;
    public final EventPayload payload;

    public DispatchTask(DispatchHub hub, EventRequest event, ExtraSection EXTRA_SECTION, EventPayload payload) {
        this.hub = hub;
        this.event = event;
        this.payload = payload;
    }

    @Override
    public final void run() {
        EventRequest event = this.event;
        String backendName = event.backend;
        EventPayload payload = this.payload;
        DispatchHub hub = this.hub;
        // Throws NullPointerException if hub is null, before the try, so that case is not logged.
        hub.getClass();
        Logger logger = DispatchHub.logger;
        // Exceptions from lookup, conversion or enqueue are logged here and do not leave run().
        try {
            BackendFactory backend = hub.registry.find(backendName);
            if (backend == null) {
                String msg = "Transport backend '" + backendName + "' is not registered";
                logger.warning(msg);
                // the exception is only created, never thrown; the failure is just logged
                new IllegalArgumentException(msg);
            } else {
                // The registered backend must also be a PayloadConverter, or this cast throws and
                // is logged below.
                EventPayload converted = ((PayloadConverter)backend).convert(payload);
                EventScheduler dispatcher = hub.dispatcher;
                BaseScreen scheduled = new BaseScreen(hub, event, converted, 0);
                ((ScheduledQueue)dispatcher).enqueue(scheduled);
            }
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
        }
    }
}

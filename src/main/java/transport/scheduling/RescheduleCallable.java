/*
 * Task that asks the owner's scheduler to schedule the context again with attempt + 1.
 * ConnectivityCheckRunnable runs it inside the guard when no network is connected.
 */
package transport.scheduling;

import transport.request.EventRequest;
import transport.sync.TransportTask;

public final class RescheduleCallable implements TransportTask {
    public final EventRequest context;
    public final int attempt;
    public final EventUploader owner;

    public RescheduleCallable(EventUploader owner, EventRequest context, int attempt) {
        super();
        this.owner = owner;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public final Object call() {
        this.owner.scheduler.schedule(this.context, this.attempt + 1);
        return null;
    }
}

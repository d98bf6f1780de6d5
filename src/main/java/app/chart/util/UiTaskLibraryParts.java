package app.chart.util;

import app.core.ComponentDispatcher;
import app.dispatch.ErrorResponse;
import app.ipc.ConnectTask;
import app.ipc.MessengerClient;
import app.ipc.PendingRequest;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Library code that R8 merged into UiTask, moved here unchanged: play-services' Messenger IPC
 * client steps (kind 6 binds the service connection, kind 7 times a request out) and the
 * constructor they use. The app builds no UiTask with these kinds; the linked play-services
 * library runs its own copy. This file stays out of the build: its client and request types are
 * in no served artifact.
 */
final class UiTaskLibraryParts implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Stores the client as payload and the second argument as target, the same slots the kind 6
     * and 7 branches read back.
     */
    public UiTaskLibraryParts(final MessengerClient messengerClient, final Object target, final int kind) {
        this.kind = kind;
        this.payload = messengerClient;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                final MessengerClient messengerClient = (MessengerClient) this.payload;
                final IBinder iBinder = (IBinder) this.target;
                // Service, state and the follow-up task are set under the client's lock, so other
                // code holding that lock never sees state 2 without a service.
                synchronized (messengerClient) {
                    // A null binder means the connection carries no service. The client fails
                    // instead of building a dispatcher on it.
                    if (iBinder == null) {
                        messengerClient.fail("Null service connection");
                        return;
                    }
                    try {
                        messengerClient.service = new ComponentDispatcher(iBinder);
                    } catch (RemoteException e) {
                        messengerClient.fail(e.getMessage());
                        return;
                    }
                    // State 2 is set only after the dispatcher was created. A RemoteException
                    // above returns with the state untouched.
                    messengerClient.state = 2;
                    ((ScheduledExecutorService) messengerClient.scheduler.executor).execute(new ConnectTask(messengerClient, 1));
                }
                return;
            case 7:
                final MessengerClient client = (MessengerClient) this.payload;
                // Only the id is kept, so the timeout looks up whatever is registered under it
                // now.
                final int requestId = ((PendingRequest) this.target).requestId;
                synchronized (client) {
                    PendingRequest activeRequest = (PendingRequest) client.pending.get(requestId);
                    // A response that arrived first has already removed the request. The timeout
                    // is then a no-op and completes nothing twice.
                    if (activeRequest != null) {
                        Log.w("MessengerIpcClient", new StringBuilder(31).append("Timing out request: ").append(requestId).toString());
                        // The entry is removed before completing, so a late response for this id
                        // finds nothing to complete.
                        client.pending.remove(requestId);
                        activeRequest.complete(new ErrorResponse("Timed out waiting for response", 1));
                        // After a slot frees up, drain() lets the client move on to its remaining
                        // work.
                        client.drain();
                    }
                }
                return;
        }
    }
}

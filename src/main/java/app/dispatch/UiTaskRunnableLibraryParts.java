package app.dispatch;

import app.task.TaskCallback;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Library code that R8 merged into UiTaskRunnable as its kind 0, moved here unchanged: Firebase
 * Messaging's token task step (it calls the library's obfuscated token getter a()) and its
 * constructor. The app asks the real FirebaseMessaging for its token (PacketSendTask2); this file
 * stays out of the build because a() and TaskCallback are in no served artifact.
 */
final class UiTaskRunnableLibraryParts implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Pairs with kind 0: the FirebaseMessaging goes in payload and the callback in target, the
     * reverse of their order in the arguments.
     */
    public UiTaskRunnableLibraryParts(FirebaseMessaging messaging, TaskCallback callback) {
        this.kind = 0;
        this.payload = messaging;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TaskCallback callback = (TaskCallback) target;
                FirebaseMessaging messaging = (FirebaseMessaging) payload;
                try {
                    // An Exception from a() or from onResult itself is routed to the task as a
                    // failure rather than thrown.
                    callback.onResult(messaging.a());
                } catch (Exception e) {
                    callback.task.setException(e);
                }
                return;
            }
        }
    }
}

/*
 * Connects one screen request to ResponseListener. onReply wraps the packet and this action in a
 * UiTaskRunnable and posts it to UiThread, with a step number chosen from kind. onError calls the
 * callback's handleError directly. kind, owner and callback are fixed in the constructor, so every
 * reply and error for one action takes the same path.
 */
package app.screen;

import app.codec.RecordCodec2;
import app.codec.ResponseListener;
import app.dispatch.UiTaskRunnable;
import app.net.message.Packet;
import thread.UiThread;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

/**
 * {@link ResponseListener} for a screen: replies are posted to the UI thread,
 * errors are passed on to the callback.
 */
public final class ScreenAction implements ResponseListener {

    /**
     * Picks the step number that onReply passes to UiTaskRunnable. Any value outside 0 to 5 falls
     * to the default step.
     */
    public final int kind;
    public final BaseScreen owner;
    public final RecordCodec2 callback;
    /** owner and callback under the names the link-reply steps (UiTaskRunnable 1-15) read. */
    public final BaseScreen screen;
    public final RecordCodec2 progress;

    public ScreenAction(BaseScreen owner, RecordCodec2 callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.screen = owner;
        this.progress = callback;
    }

    @Override
    public final void onReply(Packet packet) {
        // The mapping is kind 0 to 2, 1 to 4, 2 to 6, 3 to 10, 4 to 12, 5 to 14, and anything else
        // to 16. For example, kind 3 posts a runnable with step 10, which runs later on the UI
        // thread rather than inside this call.
        switch (kind) {
            case 0:
                UiThread.post(new UiTaskRunnable(this, packet, 2));
                break;
            case 1:
                UiThread.post(new UiTaskRunnable(this, packet, 4));
                break;
            case 2:
                UiThread.post(new UiTaskRunnable(this, packet, 6));
                break;
            case 3:
                UiThread.post(new UiTaskRunnable(this, packet, 10));
                break;
            case 4:
                UiThread.post(new UiTaskRunnable(this, packet, 12));
                break;
            case 5:
                UiThread.post(new UiTaskRunnable(this, packet, 14));
                break;
            default:
                UiThread.post(new UiTaskRunnable(this, packet, 16));
                break;
        }
    }

    @Override
    public final void onError() {
        // Every branch makes the same call, so kind does not change error handling. handleError
        // runs on whichever thread calls onError, not through UiThread.
        switch (kind) {
            case 0:
                callback.handleError();
                return;

            case 1:
                callback.handleError();
                return;

            case 2:
                callback.handleError();
                return;

            case 3:
                callback.handleError();
                return;

            case 4:
                callback.handleError();
                return;

            case 5:
                callback.handleError();
                return;

            default:
                callback.handleError();
                return;
        }
    }
}

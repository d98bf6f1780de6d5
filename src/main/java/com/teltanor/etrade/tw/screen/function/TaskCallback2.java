/*
 * Forwards replies for a SubmitOrderRunnable to the UI thread as a QuoteLoadTask, with code 25 for
 * kind 0 and 27 for any other kind.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import app.codec.ResponseListener;
import thread.UiThread;

public final class TaskCallback2 implements ResponseListener {
    public final int kind;
    public final SubmitOrderRunnable owner;

    public TaskCallback2(SubmitOrderRunnable owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReply(Packet packet) {
        // Handling is deferred through UiThread.post, so onReply itself does no work on the
        // packet.
        switch (this.kind) {
            case 0:
                {
                    QuoteLoadTask task = new QuoteLoadTask(this, packet, 25);
                    UiThread.post(task);
                    return;
                }
            default:
                {
                    QuoteLoadTask task = new QuoteLoadTask(this, packet, 27);
                    UiThread.post(task);
                    return;
                }
        }
    }

    @Override
    public final void onError() {
        // errors are ignored for both kinds
    }
}

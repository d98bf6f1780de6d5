/*
 * Routes replies for an EntrustScreen into ScreenUpdateTask objects built with this handler. Mode
 * 0 queues one with code 7 on the host's worker, and any other mode runs one with code 9 on the UI
 * thread. The RequestParams passed in are kept beside the screen.
 */
package com.teltanor.etrade.tw.screen.function;

import thread.ThreadUtil;
import app.net.message.Packet;
import app.pages.BasePage;
import app.model.RequestParams;
import app.codec.ResponseListener;

// posts tasks handling results for the entrust screen
public final class TaskResultHandler
        implements ResponseListener {

    public final int mode;
    public final EntrustScreen owner;
    public final RequestParams callbackOwner;

    public TaskResultHandler(EntrustScreen screen, RequestParams params, int mode) {
        this.mode = mode;
        this.owner = screen;
        this.callbackOwner = params;
    }

    @Override
    public final void onReply(Packet data) {
        if (mode == 0) {
            owner.host.postToWorker(new ScreenUpdateTask(this, data, 7));
        } else {
            BasePage ctx1 = owner.host;
            ScreenUpdateTask r1 = new ScreenUpdateTask(this, data, 9);
            // Throws if host is null; the result is unused.
            ctx1.getClass();
            ThreadUtil.runOnUi(r1);
        }
    }

    @Override
    public final void onError() {
        int m = mode;
    }

    private final void release() {
    }

    private final void reset() {
    }

}

/*
 * Connects a BatchLoadingScreen to request callbacks. Replies go to the host's worker as
 * ResponseTask3 with code 29, errors go to BatchLoadingScreen.closeLoading, and cancel calls
 * cancelAll on the host's handler.
 */
package com.teltanor.etrade.tw.screen.function;

import app.list.CancelListener;
import app.net.message.Packet;
import app.codec.ResponseListener;

public final class CallbackBridge implements ResponseListener, CancelListener {

    public final BatchLoadingScreen owner;

    public CallbackBridge(BatchLoadingScreen screen) {
        this.owner = screen;
    }

    @Override
    public void onCancel() {
        this.owner.host.handler.cancelAll();
    }

    @Override
    public void onReply(Packet responseData) {
        this.owner.host.postToWorker(new ResponseTask3(this, responseData, 29));
    }

    @Override
    public void onError() {
        BatchLoadingScreen.closeLoading(this.owner);
    }
}

/*
 * Receives replies to ConditionOrderForm requests and forwards each one as a DispatchRunnable
 * posted through ThreadUtil, with mode choosing the runnable's kind.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class RequestCallback implements ResponseListener {
    /**
     * Mode 0 selects kind 23, mode 1 kind 25, and any other value kind 27.
     */
    public final int mode;
    public final ConditionOrderForm owner;
    /** The same form, under the name the reply steps read it by. */
    public final ConditionOrderForm form;

    public RequestCallback(ConditionOrderForm owner, int i) {
        this.mode = i;
        this.owner = owner;
        this.form = owner;
    }

    private final void onSessionStart() {

    }

    private final void onSessionStop() {

    }

    private final void onSessionEnd() {

    }

    @Override
    public final void onReply(Packet token) {
        switch(mode) {
            case 0:
                DispatchRunnable action = new DispatchRunnable(this, token, 23);
                ThreadUtil.post(action);
                break;
            case 1:
                DispatchRunnable action2 = new DispatchRunnable(this, token, 25);
                ThreadUtil.post(action2);
                break;
            default:
                DispatchRunnable action3 = new DispatchRunnable(this, token, 27);
                ThreadUtil.post(action3);
                break;
        }
    }

    @Override
    public final void onError() {
        switch(mode) {
            case 0:
                break;
            case 1:
                break;
        }
    }
}

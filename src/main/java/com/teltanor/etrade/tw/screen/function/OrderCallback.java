/*
 * Reply listener that wraps each received packet in a ScreenUpdateTask and posts it to a worker.
 * Mode 0 posts through WorkerThread with task index 1; any other mode posts through the owning
 * screen's host with index 3.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.ActionTask;
import app.net.message.Packet;
import thread.WorkerThread;
import app.codec.ResponseListener;

public final class OrderCallback implements ResponseListener {
    public final int mode;
    public final ActionTask owner;

    public OrderCallback(ActionTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onReply(final Packet response) {
        switch (mode) {
            case 0:
                WorkerThread.post(new ScreenUpdateTask(this, response, 1));
                break;
            default:
                ((OrderFunctionScreen) owner.target).host.postToWorker(new ScreenUpdateTask(this, response, 3));
                break;
        }
    }

    private void onStart() {
    }

    private void onStop() {
    }
}

/*
 * Response listener that passes each reply to UiTaskRunnable kind 9 on TaskRunner, and on error
 * posts ActionTask kind 6 to the UI thread of the activity reached through its owner.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.ResponseListener;
import thread.TaskRunner;
import app.net.message.Packet;

public final class QuoteCallback implements ResponseListener {
    public final ActionTask owner;
    public final double refreshInterval;

    public QuoteCallback(ActionTask callback, double d) {
        this.owner = callback;
        this.refreshInterval = d;
    }

    @Override
    public final void onReply(Packet packet) {
        UiTaskRunnable task = new UiTaskRunnable(this, packet, 9);
        TaskRunner.execute(task);
    }

    @Override
    public final void onError() {
        ((PriceAlertState) this.owner.owner).owner.host.
            activity.runOnUiThread(new ActionTask(6, this));
    }
}

/*
 * Receives replies for a trade info panel and hands each one to a LoadTask. Kind 0 posts LoadTask
 * 22 through the panel host's postToWorker, and any other kind posts LoadTask 24 through Worker.
 * onError does nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.Worker;
import app.codec.ResponseListener;

public final class ResultCallback3 implements ResponseListener {
    public final int kind;
    public final TradeInfoPanel owner;

    public ResultCallback3(TradeInfoPanel panel, int kind) {
        this.kind = kind;
        this.owner = panel;
    }

    private final void release() {
    }

    private final void cancel() {
    }

    @Override
    public final void onReply(Packet response) {
        switch (this.kind) {
            case 0:
                this.owner.parent.host.postToWorker(new LoadTask(this, response, 22));
                return;
            default:
                Worker.post(new LoadTask(this, response, 24));
                return;
        }
    }

    @Override
    public final void onError() {
        int kind = this.kind;
    }
}

package com.teltanor.etrade.tw.screen.function;

import app.codec.ResponseListener;
import app.net.message.Packet;
import request.OrderRequest;
import thread.ThreadUtil;

/**
 * The two replies of an order's detail lookup (EntrustScreen.fetchDetail): kind 0 the record
 * codec's paging reply, parsed as ScreenUpdateTask 7, kind 1 the order parser's product reply,
 * parsed as ScreenUpdateTask 9, which opens the modify dialog. Both parse off the UI thread and
 * post their UI step.
 */
public final class DetailCallback implements ResponseListener {
    public final EntrustScreen owner;
    public final OrderRequest params;
    public final int kind;

    public DetailCallback(EntrustScreen owner, OrderRequest params, int kind) {
        this.owner = owner;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public final void onReply(Packet packet) {
        switch (this.kind) {
            case 0:
                ThreadUtil.post(new ScreenUpdateTask(this, packet, 7));
                return;
            default:
                ThreadUtil.post(new ScreenUpdateTask(this, packet, 9));
        }
    }

    /** A failed lookup shows no dialog; the list stays as it is. */
    @Override
    public final void onError() {
    }
}

package com.teltanor.etrade.tw.screen.function;

import app.codec.BinaryCodec;
import app.codec.ResponseListener;
import app.net.message.Packet;
import app.task.TaskChain;

/**
 * The bond order form's market lookup (ScreenUpdateTask4 2): the reply to BinaryCodec.writeNames
 * for the pending bond's id is the ProductItem list parseTaskChain reads (as for OrderScreen's
 * twin request). The first row is kept on the bond's key and step 2 runs again, which now picks
 * the market tab from it. A reply for a bond the form no longer waits for is dropped.
 */
public final class QuoteLookupCallback implements ResponseListener, Runnable {
    public final ScreenUpdateTask4 owner;
    public final OrderKey bond;
    public final int kind;
    private TaskChain rows;

    public QuoteLookupCallback(ScreenUpdateTask4 owner, OrderKey bond, int kind) {
        this.owner = owner;
        this.bond = bond;
        this.kind = kind;
    }

    @Override
    public void onReply(Packet packet) {
        rows = BinaryCodec.parseTaskChain(packet.body);
        owner.owner.host.activity.runOnUiThread(this);
    }

    /** On the UI thread: the first row becomes the bond's data and step 2 runs again. */
    @Override
    public void run() {
        if (owner.owner.pendingStock != bond || rows.records.isEmpty()) {
            return;
        }
        bond.data = rows.records.get(0);
        owner.run();
    }

    @Override
    public void onError() {
    }
}

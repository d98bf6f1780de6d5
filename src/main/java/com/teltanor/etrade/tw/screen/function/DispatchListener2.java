package com.teltanor.etrade.tw.screen.function;

import app.codec.ResponseListener;
import app.net.message.Packet;
import thread.ThreadUtil;

/**
 * Reply listener whose kind names the requester held in target; the reply is parsed off the UI
 * thread by the TaskRunnable kind paired with it, which hands the result back to the UI thread:
 * kind 17 WebPage (single sign-on token, TaskRunnable 18), 18 RecentFundPanel (fund quotes,
 * TaskRunnable 24), 20 FunctionScreenHelper (blocks, TaskRunnable 28).
 */
public final class DispatchListener2 implements ResponseListener {

    public final int kind;
    public final Object target;

    public DispatchListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReply(Packet packet) {
        switch (kind) {
            case 17:
                ThreadUtil.post(new TaskRunnable(this, packet, 18));
                break;
            case 18:
                ThreadUtil.post(new TaskRunnable(this, packet, 24));
                break;
            default:
                ThreadUtil.post(new TaskRunnable(this, packet, 28));
                break;
        }
    }

    @Override
    public final void onError() {
    }
}

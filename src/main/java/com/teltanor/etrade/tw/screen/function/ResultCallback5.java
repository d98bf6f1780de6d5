package com.teltanor.etrade.tw.screen.function;

import app.codec.ResponseListener;
import app.dispatch.MultiBinder;
import app.net.message.Packet;
import thread.ThreadUtil;

/**
 * The three replies OrderScreen collects before its modify-order dialog for a stock order (the
 * binder of kind 10). Each reply is decoded off the UI thread as a ResponseTask5: action 0 (the
 * order's trade chain) as 21, 1 (the rate index) as 23, any other (the order details) as 25.
 * Errors are ignored, so the dialog stays closed until every part arrived.
 */
public final class ResultCallback5 implements ResponseListener {
    public final int action;
    public final OrderScreen owner;
    public final MultiBinder stock;

    public ResultCallback5(OrderScreen owner, MultiBinder stock, int action) {
        this.action = action;
        this.owner = owner;
        this.stock = stock;
    }

    @Override
    public final void onReply(Packet response) {
        switch (this.action) {
            case 0:
                ThreadUtil.post(new ResponseTask5(this, response, 21));
                return;
            case 1:
                ThreadUtil.post(new ResponseTask5(this, response, 23));
                return;
            default:
                ThreadUtil.post(new ResponseTask5(this, response, 25));
        }
    }

    @Override
    public final void onError() {
    }
}

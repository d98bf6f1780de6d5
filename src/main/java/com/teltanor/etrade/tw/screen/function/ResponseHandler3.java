/*
 * Reply listener that holds a controller and two order keys. On a reply it wraps the packet in a
 * task and posts it through ThreadUtil: MarketDataTask 28 in mode 0 and ResponseTask4 4 in any
 * other mode. onError does nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.net.message.Packet;
import app.pages.BasePage;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class ResponseHandler3 implements ResponseListener {
    public final ActionController owner;
    public final OrderKey second;
    public final OrderKey first;
    /** owner, first and second under the names MarketDataTask's compare-chart reply reads. */
    public final ActionController screen;
    public final OrderKey symbol, compareSymbol;


    public final int mode;

    public ResponseHandler3(ActionController activity, OrderKey firstStock, OrderKey secondStock, int mode) {
        this.mode = mode;
        this.owner = activity;
        this.first = firstStock;
        this.second = secondStock;
        this.screen = activity;
        this.symbol = firstStock;
        this.compareSymbol = secondStock;
    }

    @Override
    public void onReply(Packet resp) {
        switch (mode) {
            case 0:
                BasePage screenContext = owner.host;
                // The task gets this handler, so it can read the controller and keys under either
                // set of field names.
                MarketDataTask marketTask = new MarketDataTask(this, resp, 28);
                // Calling getClass on host dereferences it, so a null host throws
                // NullPointerException before the task is posted.
                screenContext.getClass();
                ThreadUtil.post(marketTask);
                return;
            default:
                BasePage screenContext2 = owner.host;
                ResponseTask4 responseTask = new ResponseTask4(this, resp, 4);
                screenContext2.getClass();
                ThreadUtil.post(responseTask);
                return;
        }
    }

    @Override
    public void onError() {
    }

    private void releaseFirst() {
    }

    private void releaseSecond() {
    }
}

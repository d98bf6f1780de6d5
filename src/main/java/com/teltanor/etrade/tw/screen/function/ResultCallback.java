/*
 * Routes a network reply to a response dispatcher chosen by index, posted through ThreadUtil.
 * Index 0 uses dispatcher 20 and every other index uses 22. Errors are ignored for every index.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.ResponseListener;
import thread.ThreadUtil;
import app.net.message.Packet;

public final class ResultCallback implements ResponseListener {

    public final int index;
    public final QueryTask owner;
    /** The query under the name the list replies (ResponseDispatcher 19-22) read. */
    public final QueryTask callback;

    public ResultCallback(QueryTask owner, int index) {
        this.index = index;
        this.owner = owner;
        this.callback = owner;
    }

    @Override
    public final void onReply(Packet result) {

        // Only index 0 is special; 1 and any other value take the default path.
        switch (index) {

            case 0: {
                ThreadUtil.post(new ResponseDispatcher(this, result, 20));
                break;
            }

            default: {
                ThreadUtil.post(new ResponseDispatcher(this, result, 22));
                break;
            }
        }
    }

    @Override
    public final void onError() {

        // Neither case does anything, and other indexes fall through, so a failed request leaves
        // the screen unchanged.
        switch (index) {

            case 0: {
                break;
            }

            case 1: {
                break;
            }
        }
    }

    private final void doNothing() {
    }

    private final void skip() {
    }
}

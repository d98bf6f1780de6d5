/*
 * Forwards a reply for one order request to a ResponseTask posted via ThreadUtil, using task code
 * 5, 7 or 9 for kind 0, 1 or any other kind. On error it dismisses the owner's progress for every
 * kind except 0.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class ResponseHandler implements ResponseListener {
    public final int kind;
    public final StockOrderFunction owner;
    /** owner under the name the order dialogs (app.screen.ClickHandler, CancelHandler) read. */
    public final StockOrderFunction function;

    public ResponseHandler(StockOrderFunction owner, int kind) {
	super();
	this.kind = kind;
	this.owner = owner;
	this.function = owner;
    }

    @Override
    public final void onReply(Packet data) {
	switch(this.kind) {
	case 0: {
	    ResponseTask task = new ResponseTask(this, data, 5);
	    // The packet is processed inside the posted task rather than here.
	    ThreadUtil.post(task);
	    return;
	}
	case 1: {
	    ResponseTask task = new ResponseTask(this, data, 7);
	    ThreadUtil.post(task);
	    return;
	}
	default: {
	    ResponseTask task = new ResponseTask(this, data, 9);
	    ThreadUtil.post(task);
	    return;
	}
	}
    }

    private final void reset() {
    }

    @Override
    public final void onError() {
	switch(this.kind) {
	case 0:
	    // Kind 0 leaves the progress indicator as it is.
	    break;
	case 1:
	    this.owner.dismissProgress();
	    break;
	default:
	    this.owner.dismissProgress();
	    return;
	}
    }
}

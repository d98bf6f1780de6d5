/*
 * Reply listener for a ConditionFormHolder whose mode picks the follow-up. Each reply is wrapped
 * in a ResponseTask2 of kind 9, 11, 15 or 17 for modes 0, 1, 2 and any other, then posted through
 * ThreadUtil. On error, mode 2 drops the holder's pendingUpdate, other modes above 2 dismiss its
 * progress, and modes 0 and 1 ignore the error.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class QuoteCallback3 implements ResponseListener {

	public final int mode;
	public final ConditionFormHolder owner;

	public QuoteCallback3(ConditionFormHolder d, int position) {
		mode = position;
		owner = d;
	}

	private void onStart() {

	}

	private void onStop() {

	}

	@Override
	public final void onReply(Packet data) {
		ResponseTask2 task;
		switch (mode) {
		case 0:
			task = new ResponseTask2(this, data, 9);
			ThreadUtil.post(task);
			break;

		case 1:
			task = new ResponseTask2(this, data, 11);
			ThreadUtil.post(task);
			break;

		case 2:
			task = new ResponseTask2(this, data, 15);
			ThreadUtil.post(task);
			break;

		default:
			task = new ResponseTask2(this, data, 17);
			ThreadUtil.post(task);
			break;
		}
	}

	@Override
	public final void onError() {
		switch (mode) {
		case 0:
		case 1:
			break;

		case 2:
			owner.pendingUpdate = null;
			break;

		default:
			owner.dismissProgress();
		}
	}
}

/*
 * Reply listener for a FundOrderPanel. Modes 0 to 3 post a DataTask of kind 12, 18, 20 or 22
 * carrying the reply, and any other mode posts ResponseRunnable kind 2, all through ThreadUtil.
 * Errors differ by mode: mode 1 dismisses progress and shows the result state with null, mode 2
 * clears pendingData, modes 0 and 3 do nothing, and any other mode only dismisses progress.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;
import thread.ThreadUtil;
import app.codec.ResponseListener;

public final class ReportCallback implements ResponseListener {

	public final int mode;
	public final FundOrderPanel owner;

	/** owner under the name ResponseRunnable 1/3 reads. */
	public final FundOrderPanel panel;
	/** owner under the name DataTask's reply steps (11-22) read. */
	public final FundOrderPanel screen;

	public ReportCallback(FundOrderPanel caller, int statement) {
		mode = statement;
		owner = caller;
		panel = caller;
		// owner, panel and screen all hold the same panel.
		screen = caller;
	}

	private void onReset() {

	}

	private void onRelease() {

	}

	@Override
	public final void onReply(Packet data) {
		switch (mode) {
		case 0: {
			DataTask obj = new DataTask(this, data, 12);
			ThreadUtil.post(obj);
			break;
		}
		case 1: {
			DataTask obj = new DataTask(this, data, 18);
			ThreadUtil.post(obj);
			break;
		}
		case 2: {
			DataTask obj = new DataTask(this, data, 20);
			ThreadUtil.post(obj);
			break;
		}
		case 3: {
			DataTask obj = new DataTask(this, data, 22);
			ThreadUtil.post(obj);
			break;
		}

		default: {
			ResponseRunnable obj = new ResponseRunnable(this, data, 2);
			ThreadUtil.post(obj);
			break;
		}
		}

	}

	@Override
	public final void onError() {
		switch (mode) {
		case 0:
			break;
		case 1: {
			FundOrderPanel _this = owner;
			_this.dismissProgress();
			FundOrderPanel.showResultState(_this, null);
			break;
		}
		case 2:
			owner.pendingData = null;
			break;
		case 3:
			break;
		default:
			owner.dismissProgress();
		}
	}
}

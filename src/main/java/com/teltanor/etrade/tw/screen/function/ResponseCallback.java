/*
 * Takes a reply Packet for an ActionTask and passes it to a ResponseTask4 on the UI thread, with
 * the mode choosing the task kind. Modes 0 and 1 post through the panel's screen context, and
 * other modes post through ThreadUtil.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;

public final class ResponseCallback implements app.codec.ResponseListener {
	public final int mode;

	public final ActionTask owner;

	public ResponseCallback(ActionTask callback, int i) {
		this.mode = i;
		this.owner = callback;
	}

	private final void noopA() {
	}

	private final void noopB() {
	}

	private final void noopC() {
	}

	@Override
	public final void onReply(Packet responseData) {
		switch (this.mode) {
			case 0:
				// Modes 0 and 1 need owner.panel to be a ConditionSearchPanel, or the cast fails.
				ConditionSearchPanel searchPanel = (ConditionSearchPanel) this.owner.panel;
				searchPanel.screenContext.runOnUiThread(new ResponseTask4(this, responseData, 24));
				return;
			case 1:
				ConditionSearchPanel searchPanel2 = (ConditionSearchPanel) this.owner.panel;
				searchPanel2.screenContext.runOnUiThread(new ResponseTask4(this, responseData, 26));
				return;
			default:
				ResponseTask4 responseTask4 = new ResponseTask4(this, responseData, 28);
				thread.ThreadUtil.runOnMainThread(responseTask4);
				return;
		}
	}

	@Override
	public final void onError() {
		int i = this.mode;
	}
}

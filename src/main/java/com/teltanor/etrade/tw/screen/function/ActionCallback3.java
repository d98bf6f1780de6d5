/*
 * Takes a reply for a fund trade query screen and posts it to the UI thread as a ResponseTask
 * whose code depends on kind. On error, kind 0 does nothing, while every other kind closes the
 * screen's progress dialog if it is showing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;

import thread.ThreadUtil;
import app.net.message.Packet;
import app.codec.ResponseListener;

public final class ActionCallback3 implements ResponseListener {
	public final int kind;
	public final FundTradeQueryScreen host;
	/** host under the name the order-result dialog's OK (DialogActionListener 4) reads. */
	public final FundTradeQueryScreen owner;

	public ActionCallback3(FundTradeQueryScreen screen, int kind) {
		this.kind = kind;
		this.host = screen;
		this.owner = screen;
	}

	private void clear() {
	}

	@Override
	public final void onReply(final Packet response) {
		ResponseTask task;
		// Kind 0 maps to task code 23, and every other kind maps to 25.
		switch(kind) {
			case 0:
				task = new ResponseTask(this, response, 23);
				break;
			default:
				task = new ResponseTask(this, response, 25);
		}

		ThreadUtil.runOnUi(task);
	}

	@Override
	public final void onError() {
		switch(kind) {
			case 0:
				return;
			default:
				Dialog dialog = host.progressDialog;
				if (dialog != null && dialog.isShowing()) {
					host.progressDialog.dismiss();
				}

		}
	}
}

/*
 * Reply listener for a MainPresenter: each reply is wrapped in a ResponseTask3 of kind 26 and
 * posted through ThreadUtil, an error closes the presenter's progress dialog if there is one, and
 * a cancel does nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;

import app.codec.ResponseListener;

public final class DataCallback2 implements ResponseListener, app.list.CancelListener {
	public final MainPresenter page;

	public DataCallback2(MainPresenter page) {
		this.page = page;
	}

	@Override
	public void onError() {
		if (this.page.progressDialog != null) this.page.progressDialog.dismiss();
	}

	@Override
	public void onReply(Packet response) {
		thread.ThreadUtil.post(new ResponseTask3(this, response, 26));
	}

	@Override
	public void onCancel() {
	}
}

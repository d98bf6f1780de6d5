package com.teltanor.etrade.tw.screen.function;

import app.net.message.Packet;

import app.codec.ResponseListener;

/**
 * Relays loading events for a PreloadPage. Responses are handled on the worker, not on the calling
 * thread.
 */
public final class DataCallback2 implements ResponseListener, Lists.CancelListener {
	public final PreloadPage page;

	public DataCallback2(PreloadPage page) {
		this.page = page;
	}

	@Override
	public void onError() {
		this.page.context.handler.hideLoading();
	}

	@Override
	public void onReply(Packet response) {
		this.page.context.postToWorker(new ResponseTask3(this, response, 26));
	}

	@Override
	public void onCancel() {
	}
}

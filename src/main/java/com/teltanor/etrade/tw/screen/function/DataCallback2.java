package com.teltanor.etrade.tw.screen.function;

/**
 * Relays loading events for a PreloadPage. Responses are handled on the worker, not on the calling
 * thread.
 */
public final class DataCallback2 implements Models.ResultListener, Lists.CancelListener {
	public final PreloadPage page;

	public DataCallback2(PreloadPage page) {
		this.page = page;
	}

	@Override
	public void onDismiss() {
		this.page.context.handler.hideLoading();
	}

	@Override
	public void onResult(Responses.ResponseData response) {
		this.page.context.postToWorker(new ResponseTask3(this, response, 26));
	}

	@Override
	public void onCancel() {
	}
}

package com.teltanor.etrade.tw.screen.function;

public final class DismissRunnable implements Runnable {
	public final int type;
	public final ResultCallbacks owner;

	public DismissRunnable(ResultCallbacks owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	/**
	 * Both branches end the detail scroll view's refresh before posting a RequestTask. Type 0 posts task 27,
	 * and any other type posts 28.
	 */
	@Override
	public final void run() {
		switch(this.type) {
			case 0: {
				ResultCallbacks callbacks = this.owner;
				callbacks.owner.detailHolder.scrollView.onRefreshComplete();
				callbacks.owner.detailHolder.scrollView.post(new RequestTask(27, this));
				return;
			}
			default: {
				ResultCallbacks callbacks = this.owner;
				callbacks.owner.detailHolder.scrollView.onRefreshComplete();
				callbacks.owner.detailHolder.scrollView.post(new RequestTask(28, this));
			}
		}
	}
}

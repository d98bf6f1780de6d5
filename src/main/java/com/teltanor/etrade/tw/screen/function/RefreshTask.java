/*
 * Runnable that completes the pull-to-refresh on the host's refreshView and then posts a
 * RequestTask to that view: code 7 for branch 0, and code 8 for any other branch.
 */
package com.teltanor.etrade.tw.screen.function;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public final class RefreshTask implements Runnable
{
	public final PullRefreshListener owner;
	public final int branch;

	public RefreshTask(PullRefreshListener paramPullRefreshListener, int paramInt) {
		this.branch = paramInt;
		this.owner = paramPullRefreshListener;
	}

	@Override
	public final void run() {
		switch(branch) {
		default:
			PullRefreshListener portfolioFragment = owner;
			// The refresh is marked complete before the follow-up RequestTask is queued.
			portfolioFragment.host.detailHolder.refreshView.onRefreshComplete();
			portfolioFragment.host.detailHolder.refreshView.post(new RequestTask(8, this));
			break;
		case 0:
			PullRefreshListener refreshListener = owner;
			refreshListener.host.detailHolder.refreshView.onRefreshComplete();
			refreshListener.host.detailHolder.refreshView.post(new RequestTask(7, this));
			return;
		}
	}
}

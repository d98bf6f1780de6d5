/*
 * One callback object for FundDetailScreen that answers three interfaces. Visibility changes set
 * loadPending. Confirm and reset page fundInfo backward and forward when it exists. accept shows
 * the delivered fund: modes 2 and 3 act identically and first enable pagination when there are
 * several pages, while any other mode drops the current fund and navigates to the stock before
 * showing it.
 */
package com.teltanor.etrade.tw.screen.function;

import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.ActionCallback;
import app.list.VisibilityListener;
import app.chart.util.ValueCallback;

public final class ResultHandler implements VisibilityListener, ActionCallback, ValueCallback {
	public final int mode;
	public final FundDetailScreen owner;

	public ResultHandler(FundDetailScreen owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onVisibilityChanged(boolean flag) {
		owner.loadPending = flag;
	}

	@Override
	public void onConfirm() {
		final FundDetailScreen screen = owner;
		if (screen.fundInfo != null) {
			screen.fundInfo.movePrevious(screen.stateListener);
		}
	}

	@Override
	public void onReset() {
		final FundDetailScreen screen = owner;
		if (screen.fundInfo != null) {
			screen.fundInfo.moveNext(screen.stateListener);
		}
	}

	@Override
	public void accept(Object data) {
		switch (mode) {
		case 2: {
			final OrderKey info3 = (OrderKey) data;
			final FundDetailScreen screen3 = owner;
			// fundInfo is not null-checked here, so modes 2 and 3 need it set before a value
			// arrives.
			if (screen3.fundInfo.hasMultiplePages()) {
				screen3.pagination.setEnabled(true);
			}
			screen3.showFund(info3);
			break;
		}
		case 3: {
			final OrderKey info2 = (OrderKey) data;
			final FundDetailScreen screen2 = owner;
			if (screen2.fundInfo.hasMultiplePages()) {
				screen2.pagination.setEnabled(true);
			}
			screen2.showFund(info2);
			break;
		}
		default: {
			final OrderKey info = (OrderKey) data;
			final FundDetailScreen screen = owner;
			// Clearing fund before navigating lets showFund start from no current fund.
			screen.fund = null;
			screen.navigate(screen, ActionCode.OnStock, screen.fundInfo, true);
			screen.showFund(info);
			break;
		}
		}
	}
}

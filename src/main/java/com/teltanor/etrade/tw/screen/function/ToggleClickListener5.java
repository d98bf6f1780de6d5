/*
 * Handles two buttons on a StockPagerFragment, picked by mode. Mode 0 cycles lastMode through 0, 1
 * and 2, changing leftButton's image each step, and then resumes pageController if it exists. Any
 * other mode toggles the expandable panel, using toggleButton's tag ("1" open, "0" or null closed)
 * as its state.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import app.codec.ScreenSession;


public final class ToggleClickListener5 implements View.OnClickListener {
	public final int mode;
	
	public final StockPagerFragment owner;

	public ToggleClickListener5(StockPagerFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}
	
	@Override 
	public final void onClick(View v) {
		switch (mode) {
		default: {
			String tag = (String) owner.toggleButton.getTag();
			// Opening shows the panel, builds the pages and then sends the current stock to them,
			// in that order.
			if (tag == null || tag.equals("0")) {
				owner.toggleButton.setImageResource(2131231050);
				owner.toggleButton.setTag("1");
				owner.container18.setVisibility(View.VISIBLE);
				owner.setupPages();
				owner.dispatchStock();
			} else {
				owner.toggleButton.setImageResource(2131231049);
				owner.toggleButton.setTag("0");
				owner.container18.setVisibility(View.GONE);
				if (owner.bestFiveChart != null) {
					owner.bestFiveChart.releaseRequests();
				}
				if (owner.miniChart != null) {
					owner.miniChart.cancelRequests();
				}
				if (owner.overallChart != null) {
					owner.overallChart.cancelRequests();
				}
				if (owner.tickPage != null) {
					ScreenSession quoteChartRequester = owner.tickPage.quoteRequester;
					if (quoteChartRequester != null) {
						quoteChartRequester.resetSession();
					}
					owner.tickPage.loaded = false;
				}
				if (owner.miniChartMin != null) {
					owner.miniChartMin.cancelRequests();
				}
				if (owner.chartPage != null) {
					ScreenSession quoteChartRequester = owner.chartPage.quoteRequester;
					if (quoteChartRequester != null) {
						quoteChartRequester.resetSession();
					}
					owner.chartPage.loaded = false;
				}
				owner.bestFiveChart = null;
				owner.miniChart = null;
				owner.overallChart = null;
				owner.tickPage = null;
				owner.miniChartMin = null;
				owner.chartPage = null;
				owner.pager.setAdapter(null);
				owner.pageMode = -1;
			}
			
			break;
		}
		case 0: {
			switch (owner.lastMode) {
			case 0:
				owner.lastMode = 1;
				owner.leftButton.setImageResource(2131231024);
				break;
			case 1:
				owner.lastMode = 2;
				owner.leftButton.setImageResource(2131231018);
				break;
			// Any lastMode other than 0 or 1 resets to 0, so the cycle recovers from unexpected
			// values.
			default:
				owner.lastMode = 0;
				owner.leftButton.setImageResource(2131231039);
				break;
			}
			
			BaseListScreen pageController = owner.pageController;
			if (pageController != null) {
				pageController.onResume();
			}
			
			break;
		}
		}
	}
}

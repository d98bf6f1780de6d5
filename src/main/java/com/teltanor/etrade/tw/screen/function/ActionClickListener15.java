/*
 * Click handler for AssetAllocationView controls, with mode choosing the action: 0 schedules an
 * update on the owner, 1 flips the owner's display mode between 0 and 1 and refreshes its charts,
 * and any other value opens a titled dialog on the host activity showing a string resource.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chart.util.AppUtils;

public final class ActionClickListener15
        implements View.OnClickListener {
	public final int mode;
	public final AssetAllocationView owner;

	public ActionClickListener15(final AssetAllocationView owner, final int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(final View v) {
		switch (this.mode) {
			case 0:
				this.owner.scheduleUpdate();
				break;
			case 1:
				final AssetAllocationView kGIRadarChart = this.owner;
				// Switch between the two display modes
				if (kGIRadarChart.mode == 1) {
					kGIRadarChart.mode = 0;
				} else {
					kGIRadarChart.mode = 1;
				}
				kGIRadarChart.refreshCharts(true);
				break;
			default:
				// The dialog is built on the owner's host activity, and the returned messageView
				// is cast to TextView only so its text color can be set.
				final Context context = this.owner.host.activity;
				((TextView) AppUtils.showTitledDialog(context, 0, null,
				        context.getString(2131690137), null).messageView)
				        .setTextColor(-12171706);
		}
	}
}

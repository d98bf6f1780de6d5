/*
 * Handles a dialog button for a trade order screen. Kind 0 submits the order for the chosen date;
 * any other kind restores the normal style and records that date with a matching label.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

public final class FunctionClickListener implements DialogInterface.OnClickListener {

	public final ActionClickListener19 owner;
	public final CalendarDate selected;
	public final int kind;

	public FunctionClickListener(ActionClickListener19 owner, CalendarDate selected, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.selected = selected;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.kind) {
			case 0:
				TradeOrderScreen.submitOrder(this.owner.screen, this.selected);
				break;
			default:
				ActionClickListener19 owner = this.owner;
				TradeOrderScreen.applyNormalStyle(owner.screen);
				CalendarDate selected = this.selected;
				String selectedLabel;
				// The dates are compared through toString: a match takes the session's label, and
				// anything else takes its other label.
				if (selected.toString().equals(owner.screen.tradingSession.date.toString())) {
					selectedLabel = (String) owner.screen.tradingSession.label;
				} else {
					selectedLabel = (String) owner.screen.tradingSession.otherLabel;
				}
				owner.screen.selectedDate = selected;
				owner.screen.selectedDateLabel = selectedLabel;
				break;
		}
	}

}

package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.Alert;
import app.records.ClientRequestItem;

/**
 * Checks a client request for an alert before ordering. Mode 0 serves LinkTarget with "101" and
 * starts on channel 1. Mode 1 serves BondOrderView (the bond order form) with "102" and starts on channel 4.
 */
public final class RequestTask3 {
	public ClientRequestItem account;
	public final int mode;
	public final FunctionScreen owner;
	public byte channel;
	public boolean started;
	public boolean ready;

	public RequestTask3(LinkTarget page) {
		this.mode = 0;
		this.owner = page;
		this.channel = 1;
		this.started = false;
		this.ready = true;
	}

	public RequestTask3(BondOrderView page) {
		this.mode = 1;
		this.owner = page;
		this.channel = 4;
		this.started = false;
		this.ready = true;
	}

	/** The order form's name for request() (OrderFormClickListener2, after the side changes the channel). */
	public final void execute() {
		request();
	}

	/** request() under the name the fund form's buy/sell switch calls after setting channel. */
	public final void applyMode() {
		request();
	}

	public final void request() {
		switch (this.mode) {
		case 0: {
			if (this.account == null) {
				return;
			}

			// Nothing happens until an account is set and the check has been started.
			if (!this.started) {
				return;
			}

			// Channel 1 maps to "1001", and any other channel maps to "1002".
			String logon = this.channel == 1 ? "1001" : "1002";
			Alert alert = AppState.getInstance().accountStore.find(this.account, "101", logon);
			LinkTarget orderScreen = (LinkTarget) this.owner;
			// A 'Y' alert is shown and clears ready. Otherwise ready is set. The screen is
			// updated in both cases.
			if (alert != null && alert.level == 'Y') {
				AppUtils.showErrorDialog(orderScreen.host.activity, null, alert.message, null);
				this.ready = false;
			} else {
				this.ready = true;
			}

			orderScreen.updateConfirmButton();
			return;
		}
		default: {
			if (this.account == null) {
				return;
			}

			if (!this.started) {
				return;
			}

			String logon = this.channel == 1 ? "1001" : "1002";
			Alert alert = AppState.getInstance().accountStore.find(this.account, "102", logon);
			BondOrderView bondScreen = (BondOrderView) this.owner;
			if (alert != null && alert.level == 'Y') {
				AppUtils.showErrorDialog(bondScreen.host.activity, null, alert.message, null);
				this.ready = false;
			} else {
				this.ready = true;
			}

			bondScreen.updateButtonState();
			return;
		}
		}
	}

}

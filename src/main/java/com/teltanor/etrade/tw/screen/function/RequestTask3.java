package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.Alert;
import app.records.ClientRequestItem;

/**
 * Checks a client request for an alert before ordering. Mode 0 serves LinkTarget with "101" and
 * starts on channel 1. Mode 1 serves BondOrderView with "102" and starts on channel 4.
 */
public final class RequestTask3 {
	public ClientRequestItem request;
	public final int mode;
	public final FunctionScreen owner;
	public byte channel;
	public boolean ready;
	public boolean pending;

	public RequestTask3(LinkTarget page) {
		this.mode = 0;
		this.owner = page;
		this.channel = 1;
		this.ready = false;
		this.pending = true;
	}

	public RequestTask3(BondOrderView page) {
		this.mode = 1;
		this.owner = page;
		this.channel = 4;
		this.ready = false;
		this.pending = true;
	}

	public final void run() {
		switch (this.mode) {
		case 0: {
			if (this.request == null) {
				return;
			}

			// Nothing happens until a request is set and ready is true.
			if (!this.ready) {
				return;
			}

			// Channel 1 maps to "1001", and any other channel maps to "1002".
			String logon = this.channel == 1 ? "1001" : "1002";
			Alert alert = AppState.getInstance().accountStore.findAlert(this.request, "101", logon);
			LinkTarget orderScreen = (LinkTarget) this.owner;
			// A 'Y' alert is shown and clears pending. Otherwise pending is set. The screen is
			// updated in both cases.
			if (alert != null && alert.flag == 'Y') {
				AppUtils.showErrorDialog(orderScreen.host.activity, null, alert.message, null);
				this.pending = false;
			} else {
				this.pending = true;
			}

			orderScreen.updateConfirmButton();
			return;
		}
		default: {
			if (this.request == null) {
				return;
			}

			if (!this.ready) {
				return;
			}

			String logon = this.channel == 1 ? "1001" : "1002";
			Alert alert = AppState.getInstance().accountStore.findAlert(this.request, "102", logon);
			BondOrderView bondScreen = (BondOrderView) this.owner;
			if (alert != null && alert.flag == 'Y') {
				AppUtils.showErrorDialog(bondScreen.host.activity, null, alert.message, null);
				this.pending = false;
			} else {
				this.pending = true;
			}

			bondScreen.refreshOrderState();
			return;
		}
		}
	}

}

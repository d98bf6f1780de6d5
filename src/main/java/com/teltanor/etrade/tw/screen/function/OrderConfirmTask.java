/*
 * Builds and sends one request when isEnabled is called on the owning order panel, choosing by
 * kind. Kind 0 fills a QuoteRecord from the panel's current product, the holding chosen in the
 * second spinner and the amount or price typed in. It then sends the record through the panel's
 * priceQuery with an EventRelay (code 22) for the reply. Every other kind shows a confirm/cancel
 * dialog whose confirm button goes to an ActionClickListener with code 9. Either way isEnabled
 * returns true.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.FundHoldingRecord;
import app.codec.AccountProfile;
import com.teltanor.etrade.tw.R;
import app.records.ClientRequestItem;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.EventRelay;
import app.chart.util.ViewController;
import app.codec.RecordCodec2;
import app.codec.QuoteRecord;

public final class OrderConfirmTask extends ViewController {
	/**
	 * Selects the branch in isEnabled: 0 sends the quote request, and every other value shows the
	 * confirm dialog.
	 */
	public final int kind;
	public final TradeOrderScreen panel;
	/** The notice-check reply's name for the panel (UiUpdateTask 25/26). */
	public final TradeOrderScreen owner;
	
	public OrderConfirmTask(TradeOrderScreen panel, int kind) {
		this.kind = kind;
		this.panel = panel;
		this.owner = panel;
	}

	@Override
	public final boolean isEnabled() {
		TradeOrderScreen panel = this.panel;
		switch (kind) {
		default:
			ActionClickListener dialogCallback = new ActionClickListener(9, this);
			AppUtils.showMessageDialog(panel.host.activity, panel.host.activity.getString(R.string.trade_message_submit_warn_tw), R.drawable.icon_ask, panel.host.activity.getString(R.string.dialog_title_confirm), panel.host.activity.getString(R.string.dialog_button_confirm), dialogCallback, panel.host.activity.getString(R.string.dialog_button_cancel), null, null);
			break;
		case 0:
			QuoteRecord record = new QuoteRecord();
			record.item = (ClientRequestItem) panel.currentProduct;
			// seq is taken from the profile stored in settingsStore.pcBoxes under the product's
			// string form.
			record.seq = ((AccountProfile) AppState.getInstance().settingsStore.pcBoxes.get(record.item.toString())).seq;
			record.mode = 2;
			
			FundHoldingRecord createInfo = ((TitledItem) panel.orderForm.spinnerSecond.getSelectedItem()).info;
			
			record.code = createInfo.code;
			boolean debug = AppConfig.debugEnabled;
			record.channel = "04";
			
			record.market = createInfo.market;
			
			double d = 0.0;
			double value = 0.0;
			
			// Amount mode: d is a unit count that is then scaled by the decoded price below.
			// Otherwise the price field is read directly.
			if (panel.orderForm.amountCheck.isChecked()) {
				if (panel.orderForm.lotCheck.isChecked()) {
					// With the lot box checked, the count is the difference highPrice minus
					// refPrice in millionths, so a difference of 2500000 gives d = 2.5.
					d = ((double) (createInfo.highPrice - createInfo.refPrice)) / 1000000.0d;
				} else {
					try {
						// Commas are stripped before parsing, so "1,500" gives 1500.0. Text that
						// cannot be parsed leaves d at 0.
						d = Double.parseDouble(panel.orderForm.amountEdit.getText().toString().replaceAll(",", ""));
					} catch (Exception e) {}
				}
				// For type "01" the priced amount is also multiplied by lotSize and then divided
				// by 1000000. Other types keep decoded price times d unchanged.
				if (createInfo.type.equals("01")) {
					value = AppUtils.decodePrice(createInfo.tickSize, createInfo.priceScale) * d;
					value *= (double) createInfo.lotSize;
					d = value / 1000000.0d;
				} else {
					value = AppUtils.decodePrice(createInfo.tickSize, createInfo.priceScale) * d;
					d = value;
				}
			} else {
				try {
					d = Double.parseDouble(panel.orderForm.priceEdit.getText().toString().replaceAll(",", ""));
				} catch (Exception e2) {}
			}
			// Sent as an integer in millionths: d = 1.5 becomes 1500000. Every path leaves d at 0
			// or higher precision is rounded here.
			record.quantity = Math.round(d * 1000000.0d);
			panel.priceQuery.send(RecordCodec2.encodeSummary(record), new EventRelay(22, this));
			break;
		}
		return true;
	}
}

/*
 * Reacts to spinner selections for either a ForexOrderScreen or an AssetAllocationView; each
 * constructor sets exactly one of the two, plus the mode. On the forex screen, mode 0 handles a
 * currency change by repointing the quote row and requesting the product quote. Mode 1 resets the
 * limits and may request tick and margin data for the selected option, and other modes pick a
 * client.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import app.codec.BinaryCodec;

public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	public final int mode;
	public final ForexOrderScreen screen;
	/** The asset allocation view's account (0) and option (1) spinners use this listener too; null on the forex path. */
	public final AssetAllocationView asset;

	public SpinnerSelectListener(ForexOrderScreen forexOrderScreen, int i) {
		this.mode = i;
		this.screen = forexOrderScreen;
		this.asset = null;
	}

	/**
	 * For AssetAllocationView: a new account (mode 0) reloads the option list, which is per
	 * account, then schedules the update; a new option (mode 1) schedules the update.
	 */
	public SpinnerSelectListener(AssetAllocationView asset, int i) {
		this.mode = i;
		this.screen = null;
		this.asset = asset;
	}

	private final void skipItemSelected(AdapterView adapterView) {
	}

	private final void skipNothingSelected(AdapterView adapterView) {
	}

	@Override // android.widget.AdapterView.OnItemSelectedListener
	public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
		// asset is checked first, so the mode switch below only ever runs for the forex screen.
		if (this.asset != null) {
			if (this.mode == 0) {
				this.asset.populateOptionSpinner();
			}
			this.asset.scheduleUpdate();
			return;
		}
		app.codec.AccountProfile boxCheckQuery;
		ForexOrderScreen forexOrderScreen = this.screen;
		switch (this.mode) {
			case 0:
				// Nothing happens until a product is set, because the quote request needs
				// product.id.
				if (forexOrderScreen.product != null) {
					app.codec.OptionItem currency = (app.codec.OptionItem) adapterView.getItemAtPosition(i);
					forexOrderScreen.refreshOptions();
					View currentFocus = forexOrderScreen.orderForm.rootView.getFocusedChild();
					if (currentFocus != null) {
						currentFocus.clearFocus();
					}
					app.codec.RowHolder submitter = forexOrderScreen.orderSubmitter;
					String code = currency.code;
					// A null code stops the refresh and clears the quote row. A new code renames
					// the row and restarts it, and the same code leaves it running, so choosing
					// the current currency again does not restart the feed.
					if (code == null) {
						ForexOrderScreen submitterOwner = (ForexOrderScreen) submitter.owner;
						submitterOwner.handler.removeCallbacks(submitterOwner.refreshTask);
						submitterOwner.quotePanel.clear();
						submitter.extra = submitter.name = null;
					} else if (!code.equals((String) submitter.extra)) {
						submitter.extra = submitter.name = code;
						submitter.restart();
					}
					// The old currencyInfo is dropped before the quote for the new code is
					// requested, and updateSummary runs at once with it null.
					forexOrderScreen.currencyInfo = null;
					forexOrderScreen.feeLoader.request(app.codec.PacketCodec.buildProductQuote(forexOrderScreen.product.id, currency.code), new CallbackDispatcher2(4, this));
					ForexOrderScreen.updateSummary(forexOrderScreen);
					return;
				}
				return;
			case 1:
				// Clears both limits, cancels pending tick and margin requests and blanks the
				// label before the new selection decides what to fetch.
				forexOrderScreen.endLimit = null;
				forexOrderScreen.startLimit = null;
				forexOrderScreen.tickLoader.cancel();
				forexOrderScreen.marginLoader.cancel();
				FormViews formViews = forexOrderScreen.orderForm;
				formViews.limitLabel.setText(forexOrderScreen.screenContext.activity.getString(2131690834, ""));
				app.codec.OptionItem optionSelection = (app.codec.OptionItem) formViews.spinnerThird.getSelectedItem();
				StatusText tradeSelection = (StatusText) formViews.tradeTypeSpinner.getSelectedItem();
				app.codec.ResultCode resultCode = tradeSelection.type;
				if (optionSelection != null) {
					// The trade type sets the label: QUOTED shows it and fetches ticks for the
					// option code, MANUAL shows it with no request, and any other type hides it.
					if (resultCode == app.codec.ResultCode.QUOTED) {
						formViews.limitLabel.setVisibility(View.VISIBLE);
						forexOrderScreen.tickLoader.request(BinaryCodec.buildTickQuery((app.records.ClientRequestItem) forexOrderScreen.currentKey, optionSelection.code), new ItemBuilder(forexOrderScreen, optionSelection, 13));
					} else if (resultCode == app.codec.ResultCode.MANUAL) {
						formViews.limitLabel.setVisibility(View.VISIBLE);
					} else {
						formViews.limitLabel.setVisibility(View.GONE);
					}
					// A margin query goes out only when the settings store holds a profile under
					// the current key's toString whose status is the character '0'.
					boxCheckQuery = (app.codec.AccountProfile) app.chart.util.AppState.getInstance().settingsStore.records.get((forexOrderScreen.currentKey).toString());
					if (boxCheckQuery != null && boxCheckQuery.status == '0') {
						forexOrderScreen.marginLoader.request(app.codec.PacketCodec.buildMarginQuery(app.chart.util.AppState.getInstance().accountId, boxCheckQuery.boxId, optionSelection.code), new thread.ThreadUtil(forexOrderScreen, optionSelection, tradeSelection, 27, false));
						return;
					}
					return;
				}
				return;
			default:
				// Other modes read the selected item as a ClientRequestItem and pass it to
				// selectClient.
				forexOrderScreen.selectClient((app.records.ClientRequestItem) adapterView.getItemAtPosition(i));
				return;
		}
	}

	@Override // android.widget.AdapterView.OnItemSelectedListener
	public final void onNothingSelected(AdapterView adapterView) {
		switch (this.mode) {
			case 0:
				// The null check is needed because listeners built for the asset view have no
				// screen.
				if (this.screen != null) {
					this.screen.currencyInfo = null;
				}
				return;
			default:
				return;
		}
	}
}

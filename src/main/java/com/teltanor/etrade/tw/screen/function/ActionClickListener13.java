/*
 * Handles a click with one of four behaviours, chosen by the mode fixed at construction. Mode 0
 * opens a stock picker that reports back through StockSelectCallback. Mode 1 sends a QuoteHolder
 * search request that answers to CallbackDispatcher code 3. Mode 2 toggles the diff chart and then
 * reloads the current stock. Any other mode opens the settings screen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.autocomplete.Dialog2;
import app.autocomplete.DialogBuilder2;
import app.dispatch.FunctionScreenHelper;
import model.PendingUpdate;
import app.model.RequestParams;
import app.screen.ActionCode;

public final class ActionClickListener13 implements View.OnClickListener {

	/**
	 * Values other than 0, 1 and 2 fall through the switch to the settings navigation at the end
	 * of onClick.
	 */
	public final int mode;

	public final ActionController owner;
	/** owner, as ItemBuilder's picked-list step reads it. */
	public final ActionController host;

	public ActionClickListener13(final ActionController owner, final int mode) {
		this.mode = mode;

		this.owner = owner;
		this.host = owner;
	}
	
	@Override
	public void onClick(final View v) {
		switch (mode) {
		case 0:
			if (owner.isFlagSet()) {
				// With the owner's flag set, the builder-based picker is shown in its mode 1; the
				// index given to StockSelectCallback is 0 here and 1 for the Dialog2 picker below.
				final DialogBuilder2 builder = new DialogBuilder2(owner);
				builder.mode = 1;
				builder.callback = new StockSelectCallback(this, 0);
				builder.show();
			} else {
				final Dialog2 dialog = new Dialog2(owner, owner.isFlagSet());
				dialog.callback = new StockSelectCallback(this, 1);
				dialog.show();
			}
			
			return;
		case 1:
			final RequestParams request = new QuoteHolder(owner.host.session, 2);
			request.callback = new CallbackDispatcher(3, ActionClickListener13.this);
			new FunctionScreenHelper(owner.host, request, owner.isFlagSet()).showSearchDialog();
			return;
		case 2:
			owner.diffExpanded = ! owner.diffExpanded;
			
			if (owner.diffExpanded) {
				owner.diffChart.setVisibility(View.VISIBLE);
				// The label's left drawable is swapped to match the new expanded state, and no
				// drawable is set on the other sides.
				owner.diffLabel.setCompoundDrawablesWithIntrinsicBounds(
							2131230984,
							0,
							0,
							0);
			} else {
				owner.diffChart.setVisibility(View.GONE);
				owner.diffLabel.setCompoundDrawablesWithIntrinsicBounds(
							2131231009,
							0,
							0,
							0);
			}
			
			// The current key is saved and the field set to null before loadStock is handed the
			// saved key, so the same stock is loaded again.
			OrderKey stock = owner.stockInfo;
			owner.stockInfo = null;
			owner.loadStock(stock);
			return;
		default:
		}

		// Only modes outside 0–2 reach this point, because every case returns; the PendingUpdate
		// for MinTickSettingChanged is passed along with the navigation.
		final PendingUpdate next = new PendingUpdate(ActionCode.MinTickSettingChanged, owner.host, owner);
		owner.navigate(owner, ActionCode.Open2032_Setting, next, true);
	}
}

/*
 * Routes clicks on a currency-order page to one of five behaviours, chosen by the action code
 * fixed at construction. Code 0 shows a notice dialog. Code 1 checks the form and copies its
 * values into the result panel. Code 2 sends the pending request, code 3 returns to the input
 * panel, and any other code reattaches the page. Every branch reads or changes views held by the
 * owning CurrencyOrderPage, so the page's views and host must be set before a click arrives.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.records.ClientRequestItem;
import text.StringJoiner;

public final class ActionClickListener10 implements View.OnClickListener {
	public final CurrencyOrderPage owner;
	public final int action;

	public ActionClickListener10(CurrencyOrderPage page, int action) {
		this.action = action;
		this.owner = page;
	}

	@Override
	public final void onClick(View view) {
		switch(this.action) {
		case 0:
			Context context = this.owner.host.activity;
			((TextView) AppUtils.showNoticeDialog(context, 0, null, context.getString(2131690409), null).contentView).setTextColor(-12171706);
			break;
		case 1:
			CurrencyOrderPage page = this.owner;
			Context context2;
			// A negative position means no account is selected. This check runs before the amount
			// check, so a missing account is reported first.
			if(page.accountSpinner.getSelectedItemPosition() < 0) {
				context2 = page.host.activity;
				AppUtils.showErrorDialog(context2, null, context2.getString(2131690398), null);
			} else if(!StringJoiner.isBlank(page.amountInput)) {
				// The panels switch before parsing. If parsing fails, the catch switches them back
				// and focuses the amount field, so an input such as "1.2.3" leaves the input panel
				// showing.
				page.inputPanel.setVisibility(View.GONE);
				page.resultPanel.setVisibility(View.VISIBLE);

				double amount;
				try {
					amount = Double.parseDouble(page.amountInput.getText().toString());
				} catch (Exception e) {
					page.inputPanel.setVisibility(View.VISIBLE);
					page.resultPanel.setVisibility(View.GONE);
					page.amountInput.requestFocus();
					break;
				}

				LabeledValue currencySpinnerItem = (LabeledValue)page.currencyTypeSpinner.getSelectedItem();
				page.resultBalanceLabel.setText(page.balanceQuery.toString());
				page.resultAmountLabel.setText(((ClientRequestItem)page.currencySpinner.getSelectedItem()).toString());
				page.resultRateLabel.setText(currencySpinnerItem.toString());
				// The parsed amount is formatted with code 1 and the selected currency-type item's
				// value.
				page.resultDateLabel.setText(AppUtils.formatValueByCode((byte)1, currencySpinnerItem.value, amount));
				page.resultFeeLabel.setText(((LabelWrapper)page.accountSpinner.getSelectedItem()).toString());
				page.resultStatusLabel.setText(page.noteInput.getText().toString());
			}
			break;
		case 2:
			page = this.owner;
			if(StringJoiner.isBlank(page.resultNoteInput)) {
				context2 = page.host.activity;
				AppUtils.showErrorDialog(context2, null, context2.getString(2131690411), null);
				page.resultNoteInput.requestFocus();
			} else if(page.showProgress()) {
				page.pendingRequest.send(new byte[0], new TaskCallback(page, 1));
			}
			break;
		case 3:
			page = this.owner;
			page.inputPanel.setVisibility(View.VISIBLE);
			page.resultPanel.setVisibility(View.GONE);
			break;
		default:
			// Every action code above 3 ends here.
			this.owner.onAttach();
		}

	}
}

/*
 * Turns an amount typed into a NumericEditText into a summary line and a price passed to a
 * PriceAlertState. Each edit strips commas and parses the text, treating unparsable text as 0. An
 * amount equal to the fund's minimum fills the output view with product, return and charge details
 * and sends negative infinity. Any other amount is sent only when the field has lost focus.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.teltanor.component.NumericEditText;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.CurrencyInfo;
import app.codec.FundDetail;
import text.StringJoiner;

public final class AmountTextWatcher3 implements TextWatcher {

	public final OrderScreen parent;
	public final NumericEditText input;
	public final FundDetail info;
	public final CurrencyInfo product;
	public final String currency;
	public final TextView output;
	public final PriceAlertState callback;

	public AmountTextWatcher3(OrderScreen fragment, NumericEditText editText, FundDetail obj, CurrencyInfo item, String symbol, TextView textView, PriceAlertState cb) {
		this.parent = fragment;
		this.input = editText;
		this.info = obj;
		this.product = item;
		this.currency = symbol;
		this.output = textView;
		this.callback = cb;
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence cs, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		NumericEditText editText = this.input;
		double parsed = 0;
		try {
			// Parsing runs on the field itself, not on the Editable passed in; a failed parse
			// leaves parsed at 0.
			parsed = Double.parseDouble(editText.getText().toString().replaceAll(",", ""));
		} catch(Exception e) {}
		FundDetail items = this.info;
		double buyMin = (double) items.minimumAmount;
		// minimumAmount is stored scaled by 1,000,000, so 10000000000 matches a typed "10,000"
		// (10000.0); the match uses exact double equality.
		if(parsed == buyMin / 1000000) {
			double averageReturn = (double) items.averageReturn;
			double buyCharge = (double) items.charge;
			// The charge uses the same 1,000,000 scale, so 500000000 becomes 500.
			double marketError = buyCharge / 1000000;
			CurrencyInfo product = this.product;
			String crnError = androidx.fragment.app.StringBuilders.finish(new StringBuilder().append(product.name).append("(").append(product.code).append(") "), this.currency, "元");
			String avgReturnPercent = AppConfig.returnRateFormat.format(averageReturn / 1000000);
			StringBuilder builder = StringJoiner.newBuilderOfFive(avgReturnPercent, "% / ", product.name, "(", product.code);
			avgReturnPercent = builder.append(") ").append(AppUtils.formatNumber(marketError, product.decimals)).append("元").toString();
			// The last line shows the amount plus the charge, e.g. 10000 + 500 = 10500, formatted
			// with the fund's decimalCode.
			String marketAmount = StringJoiner.newBuilderOfFive(product.name, "(", product.code, ") ", AppUtils.formatDecimalByCode((byte)1, items.decimalCode,  parsed + marketError)).append("元").toString();
			String result = this.parent.host.activity.getString(2131691092, crnError, avgReturnPercent, marketAmount);
			this.output.setText(result);
			this.output.setTag(null);
			// Negative infinity is sent instead of the amount when the minimum-amount summary is
			// shown.
			this.callback.setPrice(Double.NEGATIVE_INFINITY);
		} else if(!editText.hasFocus()){
			this.callback.setPrice(parsed);
		}
	}
}

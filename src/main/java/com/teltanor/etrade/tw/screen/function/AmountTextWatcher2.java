/*
 * Recomputes a purchase summary each time the watched amount field changes. It parses the typed
 * amount, works out the fee from the fund's rate and currency, and writes amount label, rate with
 * fee, and total into the target view. Only afterTextChanged does any work; the other two
 * callbacks are empty, so the summary follows the text as it stands after each edit.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.codec.FundDetail;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

public final class AmountTextWatcher2 implements TextWatcher {
    public final String label;
    public final FundDetail data;
    public final TextView view;
    public final OrderScreen owner;

    public AmountTextWatcher2(OrderScreen owner, FundDetail data, String label, TextView view) {
        this.owner = owner;
        this.data = data;
        this.label = label;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Stays 0 when the text cannot be parsed, for example an empty field or a lone minus sign,
        // so the summary then shows a zero fee and a zero total.
        double amount = 0.0D;

        try {
            // Thousands separators are removed first, so "10,000" parses as 10000.0; any other
            // non-numeric text throws, and the exception is swallowed below.
            amount = Double.parseDouble(editable.toString().replaceAll(",", ""));
        } catch (Exception e) {
        }

        // The fee rate is stored scaled by 10^6 and expressed in percent.
        double rate = (double) this.data.feeRate / 1E06;
        // The rate is a percent, hence the division by 100: a feeRate of 1500000 gives rate 1.5,
        // and an amount of 10000 gives a fee of 150.0 before rounding by the currency code.
        double fee = AppUtils.roundByCode(rate * amount / 100.0D, this.data.currency);
        StringBuilder builder = new StringBuilder();
        builder.append(AppUtils.lookupName((byte) 1, this.data.currency));
        builder.append("(");
        builder.append(this.data.currency);
        builder.append(") ");
        builder.append(this.label);
        builder.append("元");
        // First part: the currency name, the code in brackets, then the caller's label and the
        // yuan suffix.
        String amountText = builder.toString();
        builder = new StringBuilder();
        // The second part shows the percent rate with the rounded fee; the third, built next,
        // shows amount plus fee, which is 10150 in the example above.
        builder.append(AppConfig.paddedTwoOptionalFourFormat.format(rate));
        builder.append("% / ");
        builder.append(AppUtils.lookupName((byte) 1, this.data.currency));
        builder.append("(");
        builder.append(this.data.currency);
        builder.append(") ");
        builder.append(AppUtils.formatValueByCode((byte) 1, this.data.currency, fee));
        builder.append("元");
        String feeText = builder.toString();
        builder = new StringBuilder();
        builder.append(AppUtils.lookupName((byte) 1, this.data.currency));
        builder.append("(");
        builder.append(this.data.currency);
        builder.append(") ");
        builder.append(AppUtils.formatValueByCode((byte) 1, this.data.currency, amount + fee));
        builder.append("元");
        // The three parts fill the placeholders of a format string resource, in the order amount,
        // fee, total.
        String text = this.owner.host.activity.getString(2131691092, amountText, feeText, builder.toString());
        this.view.setText(text);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}

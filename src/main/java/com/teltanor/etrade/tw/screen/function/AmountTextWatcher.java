/*
 * Turns the number typed into one field into a value for another field as each edit ends, and only
 * while the watched field has focus. With the first constructor, modes 0 and 2 turn an amount into
 * a quantity and modes 1 and 3 turn a quantity into a TWD-rounded sum, both priced from a
 * FundHoldingRecord. The second constructor fixes mode 4, which stores the number in a RateHolder
 * and has the FundRedeemPage behind a GridAdapter redraw row 2 and its total.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.FundHoldingRecord;

public final class AmountTextWatcher implements TextWatcher {
    
    /**
     * Picks the afterTextChanged branch; 0 to 3 must come with the first constructor and any other
     * value with the second, since each branch casts source and target to the types that
     * constructor takes.
     */
    public final int mode;
    public final EditText input;
    /**
     * Held as Object because it is a FundHoldingRecord in modes 0 to 3 and a GridAdapter
     * otherwise; target likewise is an EditText or a RateHolder.
     */
    public final Object source;
    public final Object target;
    
    public AmountTextWatcher(EditText input, final FundHoldingRecord source,
            final EditText target, int mode) {
        this.mode = mode;
        this.input = input;
        this.source = source;
        this.target = target;
    }

    private final void ignoreBeforeAmountChange(int start, int count, int after, CharSequence s) {}

    private final void ignoreBeforeUnitsChange(int start, int count, int after, CharSequence s) {}

    private final void ignoreBeforeTotalChange(int start, int count, int after, CharSequence s) {}

    private final void ignoreBeforeSharesChange(int start, int count, int after, CharSequence s) {}

    private final void ignoreBeforeRateChange(int start, int count, int after, CharSequence s) {}

    private final void ignoreAmountChange(int start, int count, int after, CharSequence s) {}

    private final void ignoreUnitsChange(int start, int count, int after, CharSequence s) {}

    private final void ignoreTotalChange(int start, int count, int after, CharSequence s) {}

    private final void ignoreSharesChange(int start, int count, int after, CharSequence s) {}

    private final void ignoreRateChange(int start, int count, int after, CharSequence s) {}
    
    public AmountTextWatcher(GridAdapter source, EditText input,
            final RateHolder target) {
        this.mode = 4;
        this.source = source;
        this.input = input;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        switch (mode) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            break;
        case 3:
            break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        switch (mode) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            break;
        case 3:
            break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
        case 0:
            // Changes made while this field lacks focus, such as a setText from code, are ignored,
            // so writing a result into a field that has its own watcher of this kind does not
            // bounce back.
            if (input.isFocused()) {
                FundHoldingRecord j = (FundHoldingRecord) source;
                double price = AppUtils.decodePrice(j.price, j.priceScale);
                double amount;
                try {
                    // Commas are stripped before parsing, so "1,250.5" reads as 1250.5; empty or
                    // non-numeric text throws and counts as 0, which still writes a result into
                    // the target.
                    amount = Double.parseDouble(s.toString().replaceAll(",", ""));
                } catch (Exception e) {
                    amount = 0d;
                }
                // With marketFlag "01" the amount is first divided by unitSize/1000000: amount
                // 1000, unitSize 500000 and price 20 give 1000 / 0.5 / 20 = 100, while other flags
                // use amount / price, here 50. The quotient is formatted with quantityScale; a
                // zero price gives an infinite or NaN double.
                if (j.marketFlag.equals("01")) {
                    ((EditText) target).setText(AppUtils.formatRate(amount / ((double) j.unitSize / 1000000d) / price, j.quantityScale));
                } else {
                    ((EditText) target).setText(AppUtils.formatRate(amount / price, j.quantityScale));
                }
            }
            break;
        case 1:
            if (input.isFocused()) {
                FundHoldingRecord j = (FundHoldingRecord) source;
                double price = AppUtils.decodePrice(j.price, j.priceScale);
                double amount;
                try {
                    amount = Double.parseDouble(s.toString().replaceAll(",", ""));
                } catch (Exception e) {
                    amount = 0d;
                }
                // The inverse of modes 0 and 2: with "01", quantity 100, price 20 and unitSize
                // 500000 give 100 * 20 * 500000 / 1000000 = 1000; otherwise price * quantity, here
                // 2000. The sum is rounded for the "TWD" code and then formatted by
                // optionalSixDecimalFormat.
                if (j.marketFlag.equals("01")) {
                    double sum = amount * price * (double) j.unitSize / 1000000d;
                    ((EditText) target).setText(AppConfig.optionalSixDecimalFormat.format(AppUtils.roundByCode(sum, "TWD")));
                } else {
                    double sum = price * amount;
                    ((EditText) target).setText(AppConfig.optionalSixDecimalFormat.format(AppUtils.roundByCode(sum, "TWD")));
                }
            }
            break;
        case 2:
            // Same conversion as mode 0, amount to quantity.
            if (input.isFocused()) {
                FundHoldingRecord j = (FundHoldingRecord) source;
                double price = AppUtils.decodePrice(j.price, j.priceScale);
                double amount;
                try {
                    amount = Double.parseDouble(s.toString().replaceAll(",", ""));
                } catch (Exception e) {
                    amount = 0d;
                }
                if (j.marketFlag.equals("01")) {
                    ((EditText) target).setText(AppUtils.formatRate(amount / ((double) j.unitSize / 1000000d) / price, j.quantityScale));
                } else {
                    ((EditText) target).setText(AppUtils.formatRate(amount / price, j.quantityScale));
                }
            }
            break;
        case 3:
            // Same conversion as mode 1, quantity to sum.
            if (input.isFocused()) {
                FundHoldingRecord j = (FundHoldingRecord) source;
                double price = AppUtils.decodePrice(j.price, j.priceScale);
                double amount;
                try {
                    amount = Double.parseDouble(s.toString().replaceAll(",", ""));
                } catch (Exception e) {
                    amount = 0d;
                }
                if (j.marketFlag.equals("01")) {
                    double sum = amount * price * (double) j.unitSize / 1000000d;
                    ((EditText) target).setText(AppConfig.optionalSixDecimalFormat.format(AppUtils.roundByCode(sum, "TWD")));
                } else {
                    double sum = price * amount;
                    ((EditText) target).setText(AppConfig.optionalSixDecimalFormat.format(AppUtils.roundByCode(sum, "TWD")));
                }
            }
            break;
        default:
            if (input.isFocused()) {
                double amount;
                try {
                    amount = Double.parseDouble(s.toString().replaceAll(",", ""));
                } catch (Exception e) {
                    amount = 0d;
                }
                ((RateHolder) target).rate = amount;
                // The rate is set on the RateHolder first, so the row 2 redraw that receives
                // target and the updateTotal call that follows both run after the change.
                GridAdapter adapter = (GridAdapter) source;
                ((FundRedeemPage) adapter.holder).listView.updateRow(2, target);
                ((FundRedeemPage) adapter.holder).updateTotal();
            }
            break;
        }
    }
}

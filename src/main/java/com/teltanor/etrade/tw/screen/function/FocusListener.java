/*
 * When a BondOrderView input loses focus while its matching option is checked, reads that input,
 * strips commas and passes the number to the view's valueCalculator. Kind 0 uses the first option
 * and input, and any other kind uses the second.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final BondOrderView owner;

    public FocusListener(BondOrderView instance, int token) {
        kind = token;
        owner = instance;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        BondOrderView this_ = owner;
        switch (kind) {
            case 0:
                if (this_.form.firstOption.isChecked()) {
                    if (!hasFocus) {
                        String digit = this_.form.firstInput.getText().toString().replaceAll(",", "");
                        // An empty field maps to negative infinity rather than zero: "1,250"
                        // becomes 1250.0 but "" becomes -Infinity; text Double.parseDouble rejects
                        // throws NumberFormatException.
                        double stockCollateralValue = !digit.isEmpty() ? Double.parseDouble(digit) : Double.NEGATIVE_INFINITY;
                        this_.valueCalculator.update(stockCollateralValue);
                    }
                }
                break;
            default:
                if (this_.form.secondOption.isChecked()) {
                    if (!hasFocus) {
                        String digit = this_.form.secondInput.getText().toString().replaceAll(",", "");
                        double stockCollateralValue = !digit.isEmpty() ? Double.parseDouble(digit) : Double.NEGATIVE_INFINITY;

                        this_.valueCalculator.update(stockCollateralValue);
                    }
                }
                break;
        }
    }

}

/*
 * Sends the FundOrderPanel's current amount to both its amount callback and its price callback
 * when a watched field loses focus, but only while the linked checkbox is ticked. Mode 0 checks
 * orderSection.checkBox, and every other mode checks altCheckBox.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

public final class RefreshOnFocusListener implements View.OnFocusChangeListener {
    public final FundOrderPanel screen;
    public final int mode;

    public RefreshOnFocusListener(FundOrderPanel screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                if (this.screen.orderSection.checkBox.isChecked() && !hasFocus) {
                    // getAmountValue is read once per callback, so each callback gets the value as
                    // it stands at that moment.
                    this.screen.amountCallback.onAmountChanged(this.screen.getAmountValue());
                    this.screen.priceCallback.onAmountChanged(this.screen.getAmountValue());
                }
                return;
            default:
                if (this.screen.orderSection.altCheckBox.isChecked() && !hasFocus) {
                    this.screen.amountCallback.onAmountChanged(this.screen.getAmountValue());
                    this.screen.priceCallback.onAmountChanged(this.screen.getAmountValue());
                }
        }
    }
}

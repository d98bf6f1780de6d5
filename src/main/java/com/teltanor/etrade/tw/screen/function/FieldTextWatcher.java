/*
 * Reacts to edits in fields of a FundOrderPanel, and only afterTextChanged does any work; kind,
 * fixed at construction, picks the field's rule. Kinds 0 and 1 push the panel's amount value into
 * its amountUpdater and feeUpdater when the matching option is checked and the given label lacks
 * focus, and kind 0 refreshes the amount text first. Every other kind enables the third summary
 * spinner only while the field holds text.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldTextWatcher implements TextWatcher {
    public final int kind;
    public final FundOrderPanel owner;

    public FieldTextWatcher(FundOrderPanel fundOrderPanel, int i) {
        this.kind = i;
        this.owner = fundOrderPanel;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // This runs after the edit has been applied to the Editable, so the field already holds
        // its new content.
        switch (this.kind) {
            case 0:
                FundOrderPanel fundOrderPanel = this.owner;
                fundOrderPanel.updateAmountText();
                // While labelS has focus the recompute is skipped, but for kind 0 the amount text
                // above is refreshed whatever the option state.
                if (fundOrderPanel.orderSection.radioSecond.isChecked() && !fundOrderPanel.orderSection.labelS.hasFocus()) {
                    fundOrderPanel.amountUpdater.update(fundOrderPanel.getAmountValue());
                    fundOrderPanel.feeUpdater.update(fundOrderPanel.getAmountValue());
                    return;
                }
                return;
            case 1:
                FundOrderPanel fundOrderPanel2 = this.owner;
                if (fundOrderPanel2.orderSection.numericFirst.isChecked() && !fundOrderPanel2.orderSection.labelW.hasFocus()) {
                    fundOrderPanel2.amountUpdater.update(fundOrderPanel2.getAmountValue());
                    fundOrderPanel2.feeUpdater.update(fundOrderPanel2.getAmountValue());
                    return;
                }
                return;
            default:
                // An empty field, for example after the user clears it, disables spinnerThird; any
                // character, even a single space, enables it.
                if (editable.toString().equals("")) {
                    this.owner.summarySection.spinnerThird.setEnabled(false);
                    return;
                } else {
                    this.owner.summarySection.spinnerThird.setEnabled(true);
                    return;
                }
        }
    }

    private final void notifyTap(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void notifyScroll(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void notifyKeyDown(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void notifyKeyUp(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void notifyFocusGained(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void notifyFocusLost(int i, int i2, int i3, CharSequence charSequence) {
    }
}

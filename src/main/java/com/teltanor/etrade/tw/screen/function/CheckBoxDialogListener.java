/*
 * Dialog button listener that sets one of two check boxes on the owner's order form, chosen by
 * index. Index 0 checks and 1 unchecks the primary box; 2 checks and any other index unchecks the
 * secondary box. The pressed button is ignored, so each instance stands for one fixed outcome.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

public final class CheckBoxDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final ForexOrderScreen owner;

    public CheckBoxDialogListener(ForexOrderScreen owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.index) {
            case 0:
                this.owner.form.primaryCheckBox.setChecked(true);
                break;
            case 1:
                this.owner.form.primaryCheckBox.setChecked(false);
                break;
            case 2:
                this.owner.form.secondaryCheckBox.setChecked(true);
                break;
            default:
                this.owner.form.secondaryCheckBox.setChecked(false);
                break;
        }
    }
}

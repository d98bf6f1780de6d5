/*
 * Routes a checkbox change to its view by kind: kind 0 makes the view recompute its state, and any
 * other kind enables the agreement confirm button exactly while the box is checked.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.CompoundButton;

public final class CheckChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final BondOrderView owner;

    public CheckChangeListener2(BondOrderView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            case 0:
                this.owner.updateState();
                return;
            default:
                this.owner.agreementHolder.confirmButton.setEnabled(isChecked);
        }
    }
}

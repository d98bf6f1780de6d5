package com.teltanor.etrade.tw.screen.function;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderScreen2 owner;
    public final int mode;

    public CheckedChangeListener(OrderScreen2 owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        OrderScreen2 scr = owner;
        // Non-zero mode re-checks the confirm button. Mode 0 enables the loading panel's label to
        // match the checkbox.
        if (mode != 0) {
            ((OrderScreen2)scr).updateConfirmButton();
        }
        else {
            ((OrderScreen2)scr).loadingPanel.label.setEnabled(isChecked);
        }
    }
}

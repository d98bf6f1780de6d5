package com.teltanor.etrade.tw.screen.function;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LinkTarget owner;
    public final int mode;

    public CheckedChangeListener(LinkTarget owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LinkTarget scr = owner;
        // Non-zero mode re-checks the confirm button. Mode 0 enables the loading panel's confirm button to
        // match the checkbox.
        if (mode != 0) {
            scr.updateConfirmButton();
        }
        else {
            scr.loadingPanel.confirmButton.setEnabled(isChecked);
        }
    }
}

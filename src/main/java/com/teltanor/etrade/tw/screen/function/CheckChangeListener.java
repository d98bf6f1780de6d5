/*
 * Check-change callback for a FundOrderPanel. In mode 0 the agreement section's button is enabled
 * exactly while the box is checked; any other mode makes the panel recompute its submit state.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final FundOrderPanel owner;
    public final int mode;

    public CheckChangeListener(FundOrderPanel owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        FundOrderPanel panel = owner;

        if (mode == 0) {
            owner.agreementSection.button.setEnabled(z);
        } else {
            panel.updateSubmitEnabled();
        }
    }
}

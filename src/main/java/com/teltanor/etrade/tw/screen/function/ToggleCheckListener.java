/*
 * Reacts to check changes on a ForexOrderScreen toggle. Index 0 enables the notice panel's button
 * exactly while checked, and any other index makes the owner recompute whether submit is enabled.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.CompoundButton;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final int index;
    public final ForexOrderScreen owner;
    
    public ToggleCheckListener(final ForexOrderScreen owner, final int index) {
        super();
        this.index = index;
        this.owner = owner;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean enabled) {
        switch (this.index) {
            case 0: {
                this.owner.noticePanel.button.setEnabled(enabled);
                return;
            }
            default: {
                this.owner.updateSubmitEnabled();
                return;
            }
        }
    }
}

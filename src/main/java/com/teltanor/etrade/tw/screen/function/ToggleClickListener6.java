/*
 * Click handler for AccountFunctionView: mode 0 makes primaryToggle and secondaryToggle exclusive
 * and then calls refreshState, and any other mode calls onSelect.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

public final class ToggleClickListener6 implements View.OnClickListener {
    public final int mode;
    public final AccountFunctionView owner;

    public ToggleClickListener6(final AccountFunctionView owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                // Clicking primary unchecks secondary, and any other view unchecks primary; the
                // clicked toggle keeps whatever state it took on itself.
                if (view == this.owner.primaryToggle) {
                    this.owner.secondaryToggle.setChecked(false);
                } else {
                    this.owner.primaryToggle.setChecked(false);
                }
                this.owner.refreshState();
                break;
            default:
                this.owner.onSelect();
                break;
        }
    }
}

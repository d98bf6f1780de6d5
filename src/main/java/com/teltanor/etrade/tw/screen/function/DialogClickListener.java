/*
 * Forwards a click to the owning ImageTextPage. Action 0 calls onPrimaryAction and every other
 * action value calls onSecondaryAction, so one class can serve two buttons.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final ImageTextPage owner;
    public final int action;

    public DialogClickListener(ImageTextPage owner, int i) {
        this.action = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.onPrimaryAction();
                return;
            default:
                this.owner.onSecondaryAction();
                return;
        }
    }
}

/*
 * Dialog button listener that sets the check mark of the owner's formPanel.currentItem: kind 0
 * checks it and every other kind unchecks it, so two instances with different kinds share one
 * class.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

public final class CheckBoxClickListener4 implements DialogInterface.OnClickListener {
    public final int kind;
    public final LinkTarget owner;

    public CheckBoxClickListener4(LinkTarget panel, int kind) {
        this.kind = kind;
        this.owner = panel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                this.owner.formPanel.currentItem.setChecked(true);
                return;
            default:
                this.owner.formPanel.currentItem.setChecked(false);
                return;
        }
    }
}

package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.values.BuildDate;

/**
 * The bond order form's dialog buttons (BondOrderView). Kind 0 is the missing-assessment
 * prompt's button: it opens the suitability assessment (Open8605), as the fund and bond submit
 * checks' prompts do. Kinds 1 and 2 are the consent prompt's buttons (showConfirmDialog, opened
 * from the consent link or a hand-ticked consent box): 1 ticks the consent box and keeps now as
 * the consent time submitOrder sends, 2 clears both, as the fund form's CheckBoxClickListener4
 * ticks or clears its box.
 */
public final class BondDialogListener implements DialogInterface.OnClickListener {
    public final BondOrderView owner;
    public final int kind;

    public BondDialogListener(BondOrderView owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BondOrderView view = this.owner;
        switch (this.kind) {
            case 0:
                view.navigate(view, ActionCode.Open8605, null, true);
                return;
            case 1:
                view.calDepth = new BuildDate(AppUtils.getAdjustedCalendar());
                view.viewHolder.autoCheck.setChecked(true);
                return;
            default:
                view.calDepth = null;
                view.viewHolder.autoCheck.setChecked(false);
                return;
        }
    }
}

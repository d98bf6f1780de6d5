/*
 * Handles clicks on an alert-rule row, with both paths going through the adapter's owner. Action 0
 * asks ConditionSearchPanel to confirm cancelling the row's condition, and every other action
 * copies it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.codec.Holding;

public final class ActionClickListener5 implements View.OnClickListener {
    public final int action;
    public final AlertRuleAdapter owner;
    public final Holding item;

    public ActionClickListener5(AlertRuleAdapter owner, Holding item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 has its own case, so any new action code falls through to copy.
        switch(this.action) {
            case 0:
                ConditionSearchPanel.confirmCancelCondition(this.owner.owner, this.item);
                return;
            default:
                ConditionSearchPanel.copyCondition(this.owner.owner, this.item);
                return;
        }
    }
}

/*
 * Routes a tap on a condition alert row to the condition function behind the adapter. Action 0
 * opens its action dialog for the item, and any other value copies the condition.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.chart.util.ScreenAdapter;
import app.codec.ConditionAlert;

public final class PairClickListener implements View.OnClickListener {

    public final int action;
    public final ScreenAdapter owner;
    public final ConditionAlert item;

    public PairClickListener(ScreenAdapter screenAdapter, ConditionAlert conditionAlert, int action) {

        this.action = action;
        this.owner = screenAdapter;
        this.item = conditionAlert;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                // owner.source must be a ConditionFunction, or the cast throws.
                ConditionFunction.showActionDialog((ConditionFunction) owner.source, item);
                break;

            default:
                ConditionFunction.copyCondition((ConditionFunction) owner.source, item);
            break;
        }
    }
}

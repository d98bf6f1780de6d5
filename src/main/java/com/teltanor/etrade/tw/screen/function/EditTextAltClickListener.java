/*
 * Forwards a tap to SummaryFunction.showDatePicker, passing the owner and the EditText given at
 * construction. The action value is stored, but every value takes the same single branch.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

public final class EditTextAltClickListener implements View.OnClickListener {
    public final int action;
    public final SummaryFunction owner;
    public final EditText text;

    public EditTextAltClickListener(SummaryFunction summaryFunction, EditText editText, int action) {
        this.action = action;
        this.owner = summaryFunction;
        this.text = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                SummaryFunction.showDatePicker(this.owner, this.text);
                return;
        }
    }
}

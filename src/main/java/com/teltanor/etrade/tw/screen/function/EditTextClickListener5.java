/*
 * Click listener for a StockHoldingScreen. Modes 0 and 1 both open the screen's date picker for
 * the given EditText. Any other mode builds a non-cancelable DialogBuilder2 in mode 1 whose
 * listener is an ActionListener with code 28 that wraps this object.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder2;

public final class EditTextClickListener5 implements View.OnClickListener {
    public final int mode;
    public final StockHoldingScreen owner;
    public final EditText editText;

    public EditTextClickListener5(StockHoldingScreen owner, EditText editText, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        // Modes 0 and 1 act the same; the mode value matters only in the default branch.
        switch(this.mode) {
            case 0: {
                StockHoldingScreen.showDatePicker(this.owner, this.editText);
                return;
            }
            case 1: {
                StockHoldingScreen.showDatePicker(this.owner, this.editText);
                return;
            }
            default: {
                DialogBuilder2 builder = new DialogBuilder2(this.owner);
                builder.mode = 1;
                builder.cancelable = false;
                builder.listener = new ActionListener(28, this);
                builder.build();
                return;
            }
        }
    }
}

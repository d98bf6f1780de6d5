/*
 * Click handler for AccountQueryScreen fields, chosen by action: 0 opens a DialogBuilder2 in style
 * 3 whose result returns through IndexedCallback mode 2 holding this listener, and every other
 * action, 1 to 3 included, opens the date picker for textField.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder2;

public final class ViewClickListener2 implements View.OnClickListener {
    public final int action;
    public final AccountQueryScreen owner;
    public final EditText textField;

    /**
     * owner is the screen for both the dialog and the date picker; textField is read directly only
     * by the date-picker actions.
     */
    public ViewClickListener2(final AccountQueryScreen owner, final EditText textField, final int action) {
        this.action = action;
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                final DialogBuilder2 autoComplete = new DialogBuilder2(this.owner);
                autoComplete.style = 3;
                autoComplete.listener = new IndexedCallback(2, this);
                autoComplete.show();
                break;
            case 1:
                AccountQueryScreen.showDatePicker(this.owner, this.textField);
                break;
            case 2:
                AccountQueryScreen.showDatePicker(this.owner, this.textField);
                break;
            case 3:
                AccountQueryScreen.showDatePicker(this.owner, this.textField);
                break;
            default:
                AccountQueryScreen.showDatePicker(this.owner, this.textField);
                break;
        }
    }
}

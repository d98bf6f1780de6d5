/*
 * Handles clicks on TradeRecordPanel fields. Action 1 opens a product search dialog whose choice
 * comes back through a DispatchListener holding this listener. Every other action opens the
 * panel's date picker for the bound EditText.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder2;

public final class EditTextClickListener3 implements View.OnClickListener {
    public final int action;
    public final TradeRecordPanel screen;
    public final EditText input;

    public EditTextClickListener3(TradeRecordPanel screen, EditText input, int action) {
        this.action = action;
        this.screen = screen;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                TradeRecordPanel.showDatePicker(this.screen, this.input);
                return;
            case 1:
                {
                    DialogBuilder2 picker = new DialogBuilder2(this.screen);
                    // The product search dialog without its option switch, as ClickActionListener opens it.
                    picker.enabled = false;
                    // Passing this lets the dialog's callback reach the screen and input fields.
                    picker.listener = new DispatchListener(0, this);
                    picker.show();
                    return;
                }
            // Any action other than 1 behaves exactly like 0.
            default:
                TradeRecordPanel.showDatePicker(this.screen, this.input);
                return;
        }
    }
}

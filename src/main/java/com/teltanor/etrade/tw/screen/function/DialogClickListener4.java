/*
 * Click handler for a BondDividendScreen whose behaviour is fixed by the selection index given at
 * construction. Index 0 opens a DialogBuilder list dialog, and every other index opens the
 * screen's date picker for the bound EditText.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder;

public final class DialogClickListener4 implements View.OnClickListener {

    public final BondDividendScreen owner;

    public final EditText input;

    public final int selection;

    public DialogClickListener4(BondDividendScreen bondDividendScreen, EditText editText, int i) {
        this.selection = i;
        this.owner = bondDividendScreen;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        // Case 1 and the default do the same thing, so any index other than 0 shows the date
        // picker.
        switch (this.selection) {
            case 0:
                DialogBuilder dialogBuilder = new DialogBuilder(this.owner);
                // The dialog is of type 4, and its result goes to DispatchListener2 with code 0,
                // which keeps this listener.
                dialogBuilder.type = 4;
                dialogBuilder.listener = new DispatchListener2(0, this);
                dialogBuilder.show();
                return;
            case 1:
                BondDividendScreen.showDatePicker(this.owner, this.input);
                return;
            default:
                BondDividendScreen.showDatePicker(this.owner, this.input);
                return;
        }
    }
}

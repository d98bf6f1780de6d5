/*
 * Click listener that opens an input helper for one EditText. Modes 0 and 1 both open
 * TransactionPage's date picker for that field. Any other mode shows a non-cancelable
 * DialogBuilder2 whose listener is a DispatchListener of kind 21 holding this object.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder2;

public final class Sa implements View.OnClickListener {

    public final TransactionPage host;
    public final EditText input;
    public final int mode;

    public Sa(TransactionPage host, EditText input, int mode) {
        this.mode = mode;
        this.host = host;
        this.input = input;
    }
    
    @Override
    public final void onClick(View v) {
        // mode is final, so a given instance always takes the same branch.
        switch (mode) {
            case 0:
                TransactionPage.showDatePicker(host, input);
                break;
            case 1:
                TransactionPage.showDatePicker(host, input);
                break;
            default:
                DialogBuilder2 builder = new DialogBuilder2(host);
                builder.positiveLabelRes = 1;
                builder.cancelable = false;
                builder.listener = new DispatchListener(21, this);
                builder.show();
                break;
        }
    }
}

/*
 * Opens OrderListScreen2's date picker for the bound EditText. Every action value takes this same
 * path, so the screen and field alone decide the result.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

public final class EditTextActionListener implements View.OnClickListener {
    public final int action;
    public final OrderListScreen2 screen;
    public final EditText input;

    /**
     * The action is kept only to pick the switch branch in onClick.
     */
    public EditTextActionListener(OrderListScreen2 screen, EditText input, int action) {
        this.action = action;
        this.screen = screen;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                OrderListScreen2.showDatePicker(this.screen, this.input);
                return;
            default:
                OrderListScreen2.showDatePicker(this.screen, this.input);
                return;
        }
    }
}

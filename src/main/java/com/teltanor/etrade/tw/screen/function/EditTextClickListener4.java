/*
 * Forwards a tap to TradePage.showDatePicker with the owning page and the EditText given at
 * construction. Each action value reaches the same default branch, so the stored action has no
 * effect.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

public final class EditTextClickListener4 implements View.OnClickListener {
    public final int action;
    public final TradePage owner;
    public final EditText text;

    public EditTextClickListener4(TradePage tradePage, EditText editText, int action) {
        this.action = action;
        this.owner = tradePage;
        this.text = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                TradePage.showDatePicker(this.owner, this.text);
                return;
        }
    }
}

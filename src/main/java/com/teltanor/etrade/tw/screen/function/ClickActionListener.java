package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder2;

/**
 * Actions 0 and 1 both open a date picker that writes into editText; any other value opens a
 * mode-1 DialogBuilder2.
 */
public final class ClickActionListener
implements View.OnClickListener
{

    // fields
    public final int action;
    public final TradeRecordScreen owner;
    public final EditText editText;

    @Override
    public final void onClick(View view)
    {
        switch (action)
        {
            case 0:
                TradeRecordScreen.showDatePicker(owner, editText);
                return;

            case 1:
                TradeRecordScreen.showDatePicker(owner, editText);
                return;

            default:
            {
                DialogBuilder2 builder = new DialogBuilder2(owner);
                builder.mode = 1;
                builder.enabled = false;
                builder.listener = new DispatchListener(19, this);
                builder.show();
            }
            return;
        }
    }

    /**
     * The argument order differs from the field order: screen, editText, then action.
     */
    public ClickActionListener(TradeRecordScreen screen, EditText editText, int action)
    {
        this.action = action;
        this.owner = screen;
        this.editText = editText;
    }
}

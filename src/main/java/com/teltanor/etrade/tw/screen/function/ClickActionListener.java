/*
 * Routes a click to one of three behaviours chosen by the action code fixed at construction.
 * Actions 0 and 1 open the owning screen's date picker for the text field. Action 5 empties the
 * product field and its tag and moves both spinners back to their first entry. Any other code
 * opens a DialogBuilder2 in mode 1 whose listener is a DispatchListener with code 19 pointing back
 * to this object. Action 5 needs the spinner constructor; the date-picker and dialog paths need
 * the screen constructor.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.autocomplete.DialogBuilder2;

public final class ClickActionListener
implements View.OnClickListener
{

    // fields
    public final int action;
    public final TradeRecordScreen owner;
    public final EditText editText;
    /** The condition filter's two spinners that action 5 (its clear button) resets; null otherwise. */
    public final Spinner firstSpinner, secondSpinner;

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

            case 5:
                // The filter panel's clear button: no product and the first entry of both spinners.
                editText.setText("");
                // The tag is cleared along with the text, so no value stays attached to the
                // emptied field.
                editText.setTag(null);
                firstSpinner.setSelection(0);
                secondSpinner.setSelection(0);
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
     * Leaves both spinners null, so it suits the actions that never touch them, not action 5.
     */
    public ClickActionListener(TradeRecordScreen screen, EditText editText, int action)
    {
        this.action = action;
        this.owner = screen;
        this.editText = editText;
        this.firstSpinner = null;
        this.secondSpinner = null;
    }

    /** The condition filter panel's clear button (FilterPanelClickListener2, action 5). */
    public ClickActionListener(EditText editText, Spinner firstSpinner, Spinner secondSpinner, int action)
    {
        this.action = action;
        this.owner = null;
        this.editText = editText;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }
}

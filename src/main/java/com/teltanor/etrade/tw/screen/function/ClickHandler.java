/*
 * Routes a click to one of two actions fixed by mode. Modes 0 and 1 both open the screen's date
 * picker for the given input. Any other mode opens a DialogBuilder2 dialog in its mode 3, and its
 * result comes back through IndexedCallback 9, which holds this handler.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder2;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final CalendarListScreen owner;
    public final EditText input;

    public ClickHandler(CalendarListScreen screen, EditText editText, int i) {
    	mode = i;
        owner = screen;
        input = editText;
    }

    @Override
    public final void onClick(View v) {
        // Mode is set once in the constructor, so each handler instance always takes the same
        // branch.
        switch (mode) {
            case 0:
                CalendarListScreen.showDatePicker(owner, input);
                return;
            case 1:
                CalendarListScreen.showDatePicker(owner, input);
                return;
            default:
                CalendarListScreen screen = owner;
                DialogBuilder2 builder = new DialogBuilder2(screen);
                builder.mode = 3;
                builder.callback = new IndexedCallback(9, this);
                builder.show();
                return;
        }
    }
}

/*
 * Handles a click in one of two ways chosen by mode: mode 0 opens a DialogBuilder dialog in style
 * 4 whose listener is a DispatchListener2 of kind 2 holding this object, and every other mode
 * passes the owner and the EditText to EditDialogOwner.showEditor.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder;

public final class EditTextClickListener implements View.OnClickListener {
    public final int mode;
    public final EditDialogOwner owner;
    public final EditText input;

    public EditTextClickListener(EditDialogOwner owner, EditText input, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                DialogBuilder builder = new DialogBuilder(owner);
                builder.style = 4;
                // Passing this gives the dialog callback access to mode, owner and input.
                builder.listener = new DispatchListener2(2, this);
                builder.show();
                break;
            }
            case 1: {
                EditDialogOwner.showEditor(owner, input);
                break;
            }
            // Any mode other than 0 and 1, such as 2, behaves like 1.
            default:
                EditDialogOwner.showEditor(owner, input);
                break;
        }
    }
}

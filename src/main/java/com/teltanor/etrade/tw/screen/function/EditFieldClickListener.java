package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder;

/**
 * Click handler for DetailPanel fields. Kind 0 opens a DialogBuilder selection, with mode 4
 * and the result routed through IndexedCallback 28. Every other kind opens the date picker for editText.
 */
public final class EditFieldClickListener implements View.OnClickListener {
    public final int kind;
    public final DetailPanel screen;
    public final EditText editText;

    public EditFieldClickListener(DetailPanel screen, EditText editText, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    DialogBuilder builder = new DialogBuilder(screen);
                    builder.selectionMode = 4;
                    builder.listener = new IndexedCallback(28, this);
                    builder.show();
                    return;
                }
            // Kind 1 and the default branch behave the same.
            case 1:
                DetailPanel.showDatePicker(screen, editText);
                return;
            default:
                DetailPanel.showDatePicker(screen, editText);
                return;
        }
    }
}

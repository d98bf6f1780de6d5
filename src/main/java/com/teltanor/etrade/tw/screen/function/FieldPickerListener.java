/*
 * On click, opens an input dialog for one field of StockDetailScreen2. Mode 0 opens a stock picker
 * whose reply comes back through IndexedCallback 17, which holds this listener. Every other mode
 * opens the screen's date picker for the bound EditText.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder2;

public final class FieldPickerListener
        implements View.OnClickListener {

    public final StockDetailScreen2 screen;
    public final EditText input;
    /** input under the name the stock picker's reply (IndexedCallback 17) fills it by. */
    public final EditText editText;
    public final int mode;

    public FieldPickerListener(StockDetailScreen2 screen, EditText input, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.input = input;
        this.editText = input;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // The default branch and cases 1 to 3 do the same thing; only mode 0 differs.
            default: {
                StockDetailScreen2.showDatePicker(this.screen, input);
                return;
            }
            case 0: {
                DialogBuilder2 builder = new DialogBuilder2(this.screen);
                builder.type = 3;
                builder.callback = new IndexedCallback(17, this);
                builder.show();
                break;
            }
            case 1:
            case 2:
            case 3:
                StockDetailScreen2.showDatePicker(this.screen, this.input);
                break;
        }
        return;
    }
}

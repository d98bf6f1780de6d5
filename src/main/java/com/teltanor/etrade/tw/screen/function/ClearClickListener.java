/*
 * Click listener that opens SearchPanelView's date picker for the EditText it was built with.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

public final class ClearClickListener implements View.OnClickListener {
    public final EditText input;
    public final int index;
    public final SearchPanelView owner;

    public ClearClickListener(SearchPanelView owner, EditText text, int i) {
        this.index = i;
        this.owner = owner;
        this.input = text;
    }

    @Override
    public void onClick(View v) {
        // Index 0 and every other index make the same call, so the stored index does not change
        // the result.
        switch (index) {
            case 0:
                SearchPanelView.showDatePicker(owner, input);
                break;
            default:
                SearchPanelView.showDatePicker(owner, input);
                break;
        }
    }
}

/*
 * Collects count whole numbers from edit fields in the dialog view when its button is pressed. It
 * joins them with commas into the row's data value, refreshes the row button's text, and marks the
 * chart settings as needing a save.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public final class QuantityDialogListener implements DialogInterface.OnClickListener {
    public final int count;
    public final View container;
    public final int[] ids;
    public final RowHolder2 holder;
    public final ChartSettingsScreen owner;

    public QuantityDialogListener(ChartSettingsScreen screen, int i, View view, int[] inputIds, RowHolder2 rowHolder) {
        this.owner = screen;
        this.count = i;
        this.container = view;
        this.ids = inputIds;
        this.holder = rowHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String value = null;
        // Fields are read in ids order, so ids must hold at least count entries. Empty or
        // non-numeric text and any value below 1 become 1, so inputs "5", "" and "-3" give
        // "5,1,1". With count 0 the value stays null.
        for (int i2 = 0; i2 < this.count; i2++) {
            int i3 = this.ids[i2];
            EditText editText = (EditText) this.container.findViewById(i3);
            int i4 = 1;
            try {
                i4 = Integer.parseInt(editText.getText().toString());
            } catch (Exception e) {
            }
            if (i4 < 1) {
                i4 = 1;
            }
            if (value != null) {
                value = value + "," + i4;
            } else {
                value = Integer.toString(i4);
            }
        }
        this.holder.data.value = value;
        this.holder.button.setText(this.holder.data.getDisplayText(this.owner.host.activity));
        this.owner.needsSave = true;
    }
}

/*
 * Turns the checkbox and number rows of a ChartSettingsScreen dialog into one comma-separated
 * string when the dialog is confirmed. That string is stored in the bound data, the button label
 * is refreshed from it and the screen is flagged as needing a save. A row counts as selected only
 * when it is checked and its number is nonzero. Other rows are stored negated, or as empty when
 * zero.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import text.StringJoiner;

public final class SelectionConfirmListener implements DialogInterface.OnClickListener {
    public final ChartSettingsScreen owner;
    public final RowHolder2 bindings;
    public final View rootView;
    public final int[] checkBoxIds;
    public final int[] editIds;
    public final int itemCount;

    public SelectionConfirmListener(ChartSettingsScreen owner, int itemCount, View rootView, int[] checkBoxIds, int[] editIds, RowHolder2 bindings) {
        this.owner = owner;
        this.itemCount = itemCount;
        this.rootView = rootView;
        this.checkBoxIds = checkBoxIds;
        this.editIds = editIds;
        this.bindings = bindings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stays null if itemCount is 0, and that null is then stored as the value.
        String result = null;

        for (int i = 0; i < itemCount; i++) {
            int checkId = checkBoxIds[i];
            View view = rootView;
            CheckBox checkBox = (CheckBox) view.findViewById(checkId);
            EditText editText = (EditText) view.findViewById(editIds[i]);
            int value = 0;

            try {
                value = Integer.parseInt(editText.getText().toString());
            } catch (Exception exception) {
                /* ignore parse errors and keep default 0 */
            }

            // An entry that fails to parse counts as 0, so it is never selected and adds an empty
            // entry.
            boolean selected = checkBox.isChecked() && value != 0;
            if (selected) {
                if (result != null) {
                    // For example, two selected rows holding 5 and 7 give "5,7".
                    result = result + "," + value;
                } else {
                    result = Integer.toString(value);
                }
            } else {
                // unselected entries are stored negated, or left empty when zero
                String negValue = Integer.toString(-value);
                if (result != null) {
                    result = StringJoiner.builderOf(result, ",") + (value == 0 ? "" : negValue);
                } else {
                    // For example, an unchecked first row holding 3 gives "-3", and a first row
                    // holding 0 gives "".
                    result = value == 0 ? "" : negValue;
                }
            }
        }

        bindings.data.value = result;
        TextView label = bindings.button;
        label.setText(bindings.data.getDisplayText(owner.host.activity));
        // Marks the screen dirty so the new value gets saved.
        owner.needsSave = true;
    }
}

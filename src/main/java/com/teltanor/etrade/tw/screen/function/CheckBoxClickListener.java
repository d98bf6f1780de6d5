/*
 * Copies a check box's checked state into the changed flag of the FlagHolder items in the
 * OrderFunctionScreen's sortedItems. Mode 0 writes the state to every item and then refreshes the
 * list view. Any other mode writes only to the item at the index stored in the clicked view's tag.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;

import app.core2.GridAdapter;

import java.util.ArrayList;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final int mode;
    public final GridAdapter holder;

    public CheckBoxClickListener(GridAdapter source, int mode) {
        this.mode = mode;
        this.holder = source;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                final GridAdapter holder = this.holder;
                // A null sortedItems makes mode 0 do nothing, not even the list refresh.
                if (((OrderFunctionScreen) holder.source).sortedItems != null) {
                    final boolean checked = ((CheckBox) view).isChecked();
                    final OrderFunctionScreen holderOwner = (OrderFunctionScreen) holder.source;
                    final ArrayList list = holderOwner.sortedItems;
                    final int size = list.size();
                    int position = 0;
                    while (position < size) {
                        final Object item = list.get(position);
                        position++;
                        ((FlagHolder) item).changed = checked;
                    }
                    holderOwner.gridHolder.listView.update(0);
                }
                break;
            }

            default: {
                // The tag must be an Integer index inside sortedItems, and this path does not
                // refresh the list view.
                final int pos = (Integer) view.getTag();
                ((FlagHolder) ((OrderFunctionScreen) this.holder.source).sortedItems.get(pos)).changed = ((CheckBox) view).isChecked();
                break;
            }
        }
    }
}

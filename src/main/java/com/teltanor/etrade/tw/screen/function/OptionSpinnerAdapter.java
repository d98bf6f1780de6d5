/*
 * Supplies spinner rows whose selectable entries depend on the host screen's price-type spinner,
 * that spinner's visibility and the buy toggle. The dropdown asks isEnabled for each position and
 * greys out and disables the rows it rejects, so all the selection rules live in isEnabled under
 * the mode chosen at construction.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public final class OptionSpinnerAdapter extends ArrayAdapter {
    /**
     * Chooses the rule set in isEnabled: 0 applies the price-type visibility rule, and any other
     * value applies the combined price-type and buy-toggle rule.
     */
    public final int mode;
    public final TradeOrderScreen2 host;

    public OptionSpinnerAdapter(TradeOrderScreen2 host, Context context, String[] items, int mode) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.mode = mode;
        this.host = host;
    }

    /**
     * Returning false in either mode makes the list ask isEnabled row by row instead of treating
     * every row as selectable.
     */
    @Override
    public final boolean areAllItemsEnabled() {
        switch (mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                // Row views may be recycled by the base adapter, so both the enabled flag and the
                // background are set on every call; otherwise a reused grey row could stay grey
                // for an enabled position.
                View view = super.getDropDownView(position, convertView, parent);

                if (this.isEnabled(position)) {
                    view.setEnabled(true);
                    view.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    view.setEnabled(false);
                    view.setBackgroundColor(Color.LTGRAY);
                }

                return view;
            }
            default: {
                View view = super.getDropDownView(position, convertView, parent);
                if (this.isEnabled(position)) {
                    view.setEnabled(true);
                    view.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    view.setEnabled(false);
                    view.setBackgroundColor(Color.LTGRAY);
                }
                return view;
            }
        }
    }

    @Override
    public final boolean isEnabled(int index) {
        switch (mode) {
            case 0: {
                TradeOrderScreen2 host = this.host;

                int type = host.priceTypeSpinner.getSelectedItemPosition();
                if (host.priceTypeSpinner.getVisibility() == View.VISIBLE) {
                    // With the price-type spinner visible and position 1 selected, only index 0
                    // stays enabled; any other selection enables every row. For example, type 1
                    // and index 2 gives false.
                    return type != 1 || index == 0;
                }
                // When the price-type spinner is hidden, only the first entry can be chosen.
                return index == 0;
            }
            default: {
                TradeOrderScreen2 host = this.host;

                int tradeType = host.priceTypeSpinner.getSelectedItemPosition();
                // Price type 1 blocks index 1, price type 2 blocks indexes 1 to 3, and an enabled
                // buy toggle also blocks index 1. For example, type 2, index 4 and a disabled
                // toggle gives true.
                return (tradeType != 1 || index != 1) && (tradeType != 2 || (index != 1 && index != 2 && index != 3)) && (!host.buyToggle.isEnabled() || index != 1);
            }
        }
    }
}

/*
 * Spinner adapter that can disable rows of its own drop-down depending on another spinner's
 * current selection. The kind chosen at construction decides which owner field is read and which
 * selection disables which rows. getDropDownView asks isEnabled for each row and sets the row's
 * enabled state and background to match. The second constructor fixes kind 6, so the default
 * branch reads the given Spinner itself.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public final class ConditionalSpinnerAdapter extends ArrayAdapter {
    public final Object owner;
    public final int pageId;

    public ConditionalSpinnerAdapter(final FunctionScreen outer, Context ctx, String[] lbl,
                                     int kind) {
        super(ctx, android.R.layout.simple_spinner_item, lbl);
        pageId = kind;
        owner = outer;
    }

    /**
     * Returning false makes the list ask isEnabled row by row instead of treating every row as
     * enabled.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * In every branch except kind 3, only position 0 can be disabled. Example for kind 0: with the
     * account spinner on index 2, row 0 is disabled; with it on index 0, row 0 is enabled.
     */
    public boolean isEnabled(int pos) {
        switch (pageId) {
            case 0:
                StockOrderPanel2 panel = (StockOrderPanel2) owner;
                if (panel.accountSpinner.getSelectedItemPosition() == 0 || pos != 0) {
                    return true;
                }
                return false;
            case 1:
                TradePanel tp = (TradePanel) owner;
                if (tp.marketSpinner.getSelectedItemPosition() == 0 || pos != 0) {
                    return true;
                }
                return false;
            case 2:
                OptionTradeView opv = (OptionTradeView) owner;
                if (opv.expirySpinner.getSelectedItemPosition() == 0 || pos != 0) {
                    return true;
                }
                return false;
            case 3:
                OrderInputView oiv = (OrderInputView) owner;
                // Kind 3 works the other way: row 0 always stays enabled, and every other row is
                // disabled while the trade-type spinner is on index 1.
                if (oiv.tradeTypeSpinner.getSelectedItemPosition() != 1 || pos == 0) {
                    return true;
                }
                return false;
            case 4:
                OrderFormView ofv = (OrderFormView) owner;
                int idx = ofv.priceTypeSpinner.getSelectedItemPosition();
                // Row 0 is disabled only while the price-type selection is index 2 or 3; index 0,
                // 1 or 4 leaves it enabled.
                if ((idx != 2 && idx != 3) || pos != 0) {
                    return true;
                }
                return false;
            case 5:
                StockOrderPanel sop = (StockOrderPanel) owner;
                int sel = sop.orderTypeSpinner.getSelectedItemPosition();
                if ((sel != 2 && sel != 3) || pos != 0) {
                    return true;
                }
                return false;
            default:
                // Kind 6 reads the owner as the Spinner passed to the second constructor. Row 0 is
                // disabled only while that spinner itself has row 0 selected.
                Spinner spin = (Spinner) owner;
                if (spin.getSelectedItemPosition() != 0 || pos != 0) {
                    return true;
                }
                return false;
        }
    }

    public View getDropDownView(int position, View view, ViewGroup parent) {
        View v = super.getDropDownView(position, view, parent);
        // Both branches set the enabled state and the background, because a recycled row view may
        // still carry the other state from an earlier position.
        if (isEnabled(position)) {
            v.setEnabled(true);
            v.setBackgroundColor(0);
        } else {
            v.setEnabled(false);
            v.setBackgroundColor(-3355444);
        }
        return v;
    }

    public ConditionalSpinnerAdapter(Context ctx, String[] lbl, Spinner spinner) {
        super(ctx, android.R.layout.simple_spinner_item, lbl);
        pageId = 6;
        owner = spinner;
    }
}

/*
 * Handles taps on the checkboxes of a fund redeem grid. Mode 0 is a select-all box that sets every
 * row's dirty flag to its own checked state, while any other mode updates one row found through
 * the view's tag. Both paths end by recomputing the page total and the confirm button state, so
 * those always reflect the flags.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

public final class CheckBoxClickListener2 implements View.OnClickListener {
    public final GridAdapter owner;
    /**
     * 0 selects the select-all behaviour; any other value handles one row.
     */
    public final int mode;

    public CheckBoxClickListener2(GridAdapter owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        CheckBox check = (CheckBox)view;

        GridAdapter adapter = owner;
        if (mode != 0) {
            // The row checkbox must carry its row index as an Integer tag, or this cast fails.
            int pos = (Integer)view.getTag();
            RateHolder holder = ((FundRedeemPage)adapter.holder).rows.get(pos);
            holder.dirty = check.isChecked();

            // adapter.holder must be a FundRedeemPage for either mode to work.
            FundRedeemPage panel = (FundRedeemPage)adapter.holder;
            panel.updateTotal();
            panel.updateConfirmState();
        }
        else {
            boolean checked = check.isChecked();
            FundRedeemPage panel = (FundRedeemPage)adapter.holder;
            ArrayList<RateHolder> list = panel.rows;
            int i = 0;
            int len = list.size();
            while (i < len) {
                RateHolder item = list.get(i);
                i++;
                item.dirty = checked;
            }
            // Returns the grid to its first row after a bulk change.
            panel.list.scrollToRow(0);

            panel.updateTotal();
            panel.updateConfirmState();
        }
    }
}

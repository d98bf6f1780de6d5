/*
 * Reacts to spinner selections on an order list screen, with kind choosing the reaction: account
 * navigation for 0 and regrouping for any other value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import app.records.RecordBase;
import app.screen.ActionCode;

public final class ItemSelectListener
    implements AdapterView.OnItemSelectedListener
{

    public final int kind;
    public final OrderListScreen owner;

    public ItemSelectListener(OrderListScreen screen, int type)
    {
        kind = type;
        owner = screen;
    }

    private final void onAccountCleared(AdapterView adapterview)
    {
    }

    private final void onFilterCleared(AdapterView adapterview)
    {
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int position, long id)
    {
        switch(kind)
        {
        case 0:
        {
            ActionCode event = ActionCode.OnAccount;
            OrderListScreen screen = owner;
            // The record is read from the owner's filterSpinner at the selected position, not from
            // the adapterview argument, and the refresh is rescheduled only after navigating.
            screen.navigate(screen, event, (RecordBase)screen.filterSpinner.getItemAtPosition(position), true);
            screen.rescheduleRefresh();
            return;
        }

        default:
            // Any kind other than 0 only rebuilds the grouped list.
            owner.rebuildGroups();
            return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview)
    {
        int kind = this.kind;
    }
}

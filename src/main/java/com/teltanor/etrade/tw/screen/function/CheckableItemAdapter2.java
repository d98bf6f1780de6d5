/*
 * Lists every detail record of each kind-2 entry in the shared AppState data source as one row,
 * each with a checkbox. The constructor flattens the records once into ObjectHolder wrappers, so
 * rows added to the source later do not appear. getView binds a recycled or new row view to one
 * holder and attaches a ClickAction2 that works on that holder's dirty flag.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.chart.util.AppState;

import java.util.ArrayList;
import app.codec.OrderList;
import app.codec.SnapshotRecord;
import data.ListEntry;

public final class CheckableItemAdapter2 extends BaseAdapter {
    public final SelectionListPanel owner;
    /**
     * Built once in the constructor, in source order; positions here are the adapter positions.
     */
    public final ArrayList<ObjectHolder> items;

    public CheckableItemAdapter2(SelectionListPanel owner) {
        super();
        this.owner = owner;

        items = new ArrayList<ObjectHolder>();
        OrderList source = AppState.getInstance().dataSource;
        for (int i = 0, len = source.entries.size(); i < len; i++) {
            ListEntry entry = (ListEntry) source.entries.get(i);
            // Only entries of kind 2 give rows; any other kind is skipped along with its details.
            if (entry.kind != 2) {
                continue;
            }
            ArrayList<SnapshotRecord> details = entry.details;
            int j = 0;
            int listLen = details.size();
            while (j < listLen) {
                SnapshotRecord item = details.get(j);
                j++;
                items.add(new ObjectHolder(item));
            }
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        // Positions double as ids, so ids are stable only while the list itself does not change.
        return index;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        SelectionListPanel panel = owner;
        // Inflates a row only when there is no view to recycle, so every reused view must have all
        // its state set below.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(panel.getContext());
            view = inflater.inflate(2131493347, parent, false);
        }

        ObjectHolder holder = items.get(position);
        CheckBox checkBox = (CheckBox)view.findViewById(2131296486);
        TextView labelView = (TextView)view.findViewById(2131297173);
        ImageView iconView = (ImageView)view.findViewById(2131297076);

        // The checkbox is hidden in every case, yet its checked state and listener are still set
        // below.
        checkBox.setVisibility(View.GONE);

        // The icon stays visible only when the owner's handler is in mode 2; in any other mode it
        // is hidden.
        switch (panel.handler.mode) {
            case 2:
                break;
            default:
                iconView.setVisibility(View.GONE);
                break;
        }

        SnapshotRecord detail = (SnapshotRecord)holder.value;
        labelView.setText(detail.label);
        iconView.setImageResource(2131231062);
        // The checked state is set on every bind, so a recycled row never shows the flag of the
        // holder it last displayed.
        checkBox.setChecked(holder.dirty);
        checkBox.setOnClickListener(new ClickAction2(holder, checkBox, 1));
        return view;
    }
}

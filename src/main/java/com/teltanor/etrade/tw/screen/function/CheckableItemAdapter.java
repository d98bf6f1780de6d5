/*
 * Builds a list adapter over values taken from the shared order list in AppState. The constructor
 * wraps each item of every entry whose kind is 3 in a CheckedValue, and getView binds one reused
 * row per wrapped value. The row's checkbox is hidden, but it still mirrors the value's checked
 * flag and gets a click listener. The icon is set to GONE whenever the owner's handler mode is not
 * 2.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppState;
import app.codec.OrderList;
import app.codec.SnapshotRecord;
import data.ListEntry;

public final class CheckableItemAdapter extends BaseAdapter {
    public final ArrayList items = new ArrayList();
    public final SelectionListPanel owner;

    public CheckableItemAdapter(SelectionListPanel owner2) {
        this.owner = owner2;
        // The item list is filled only here, so later changes to the order list do not reach this
        // adapter.
        OrderList cachedOrderBook = AppState.getInstance().dataSource;
        for (int i = 0; i < cachedOrderBook.entries.size(); i++) {
            ListEntry listEntry = (ListEntry) cachedOrderBook.entries.get(i);
            if (listEntry.kind == 3) {
                for (int j = 0; j < listEntry.items.size(); j++) {
                    this.items.add(new CheckedValue(listEntry.items.get(j)));
                }
            }
        }
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Ids are positions, so they stay stable only while the item list is unchanged.
     */
    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled row is reused as is; every view it holds is rebound below, except for the
            // icon's visibility.
            view = LayoutInflater.from(this.owner.getContext()).inflate(2131493347, viewGroup, false);
        }
        CheckedValue checkedValue = (CheckedValue) this.items.get(i);
        CheckBox checkBox = (CheckBox) view.findViewById(2131296486);
        TextView textView = (TextView) view.findViewById(2131297173);
        ImageView imageView = (ImageView) view.findViewById(2131297076);
        checkBox.setVisibility(8);
        if (this.owner.handler.mode != 2) {
            imageView.setVisibility(8);
        }
        // Every wrapped value must be an SnapshotRecord, or this cast throws.
        textView.setText(((SnapshotRecord) checkedValue.value).name);
        imageView.setImageResource(2131231062);
        checkBox.setChecked(checkedValue.checked);
        // A new listener is set on each bind, so a recycled checkbox acts on the value of its
        // current row.
        checkBox.setOnClickListener(new ClickActionListener3(checkedValue, checkBox, 29));
        return view;
    }
}

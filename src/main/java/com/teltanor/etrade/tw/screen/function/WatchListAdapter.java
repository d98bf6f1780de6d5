/*
 * Lists every item from the type-4 entries of the shared OrderList, each wrapped in a ValueHolder
 * that carries a checked flag. Items are copied once in the constructor, so entries added later
 * are not listed. Each row shows the item's name, with its check box hidden and an update button
 * hidden unless the host handler is in mode 2.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppState;

import java.util.ArrayList;
import app.codec.OrderList;
import app.codec.SnapshotRecord;
import data.ListEntry;

public final class WatchListAdapter extends BaseAdapter {

    public final ArrayList<ValueHolder> items = new ArrayList<ValueHolder>();
    
    public final SelectionListPanel host;

    public WatchListAdapter(SelectionListPanel host) {
        this.host = host;
        int j, k;
        ArrayList al;
        ListEntry le;
        final OrderList list = AppState.getInstance().dataSource;
        // Collect the items of every entry of type 4
        for (int i=0, l=list.entries.size(); i<l; i++) {
            le = (ListEntry) list.entries.get(i);
            if (le.type == 4) {
                al = le.items;
                for (j=0, k=al.size(); j<k; j++) {
                    items.add(new ValueHolder(al.get(j)));
                }
            }else continue;
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final SelectionListPanel host = this.host;
        // A recycled row is reused as is; only a null convertView is inflated.
        if (convertView == null) convertView = LayoutInflater.from(host.getContext()).inflate(2131493347, parent, false);
        final ValueHolder holder = items.get(position);
        final TextView titleView = (TextView) convertView.findViewById(R.id.n);
        final CheckBox checkView = (CheckBox) convertView.findViewById(R.id.screen_adapter_check_box);
        final ImageView updateButton = (ImageView) convertView.findViewById(R.id.m);
        checkView.setVisibility(View.GONE);
        if (host.handler.mode != 2) updateButton.setVisibility(View.GONE);
        // Every holder value must be an SnapshotRecord, or the cast throws.
        final SnapshotRecord item = (SnapshotRecord)holder.value;
        titleView.setText(item.name);
        updateButton.setImageResource(2131231062);
        // The check state comes from the holder, so a reused row shows its new item's state; a new
        // ClickAction2 with the holder, box and 5 is set on every bind.
        checkView.setChecked(holder.checked);
        checkView.setOnClickListener(new ClickAction2(holder, checkView, 5));
        return convertView;
    }
}

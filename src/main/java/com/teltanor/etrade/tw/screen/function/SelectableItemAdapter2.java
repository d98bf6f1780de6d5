/*
 * Lists, as text rows, the items of every data-source entry with type 6 and subtype 61. Each item
 * is wrapped in a FlagHolderAlt that carries its checked flag. The rows are gathered once in the
 * constructor from AppState's shared data source. getView binds a row's name and wires its hidden
 * check box to that row's holder.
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

public final class SelectableItemAdapter2 extends BaseAdapter {
    public final ArrayList items;
    public final SelectionListPanel parentScreen;

    public SelectableItemAdapter2(SelectionListPanel parent) {
        super();
        this.items = new ArrayList();
        this.parentScreen = parent;

        ListEntry item;
        // The row list is a snapshot: entries added to the data source later appear only in a new
        // adapter.
        OrderList dataSource = AppState.getInstance().dataSource;
        int count = dataSource.entries.size();

        for(int i = 0; i < count; ++i) {
            item = (ListEntry) dataSource.entries.get(i);
            if (item.type == 6 && item.subType == 61) {
                ArrayList entryItems = item.items;
                int entryCount = entryItems.size();

                for(int j = 0; j < entryCount; ++j) {
                    this.items.add(new FlagHolderAlt(entryItems.get(j)));
                }
            }
        }

    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectionListPanel parent2 = this.parentScreen;
        // Rows are recycled and only a missing convertView is inflated, so each bind sets the
        // text, check state and listener again.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent2.getHostContext());
            convertView = inflater.inflate(2131493347, parent, false);
        }

        FlagHolderAlt holder = (FlagHolderAlt) items.get(position);
        CheckBox checkBox = (CheckBox)convertView.findViewById(2131296486);
        TextView textView = (TextView)convertView.findViewById(2131297173);
        ImageView imgRetry = (ImageView)convertView.findViewById(2131297076);
        // The check box is always hidden. The retry image is hidden unless the panel handler's
        // mode is 2, where the layout's own visibility stands.
        checkBox.setVisibility(View.GONE);
        if (parent2.handler.mode != 2) {
            imgRetry.setVisibility(View.GONE);
        }

        // Each value must be an SnapshotRecord, or the cast throws.
        SnapshotRecord detail = (SnapshotRecord)holder.value;
        textView.setText(detail.name);
        imgRetry.setImageResource(2131231062);
        checkBox.setChecked(holder.flag);
        // A new listener on each bind ties a recycled row's box to the holder now shown, not the
        // one it showed before.
        checkBox.setOnClickListener(new ClickAction2(holder, checkBox, 6));
        return convertView;
    }
}

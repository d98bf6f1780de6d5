/*
 * Lists entries of the shared OrderList in a list view. The constructor wraps each matching entry
 * in a ValueHolder4, and getView shows each entry's label beside a fixed mark icon with its check
 * box hidden. Count, item and id all index into that one list, and ids are simply positions.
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

import java.util.ArrayList;

import app.chart.util.AppState;
import app.codec.OrderList;
import data.ListEntry;

/**
 * Holds a snapshot of the type-7 entries in the shared OrderList, taken at construction. Later
 * changes to the book do not appear until a new adapter is built.
 */
public final class ItemListAdapter5 extends BaseAdapter {
    public final ArrayList items;
    public final SelectionListPanel owner;

    public ItemListAdapter5(SelectionListPanel panel) {
    	items = new ArrayList();
        this.owner = panel;
        OrderList book = AppState.getInstance().dataSource;
        int size = book.entries.size();
        for (int i = 0; i < size; i++) {
            ListEntry entry = (ListEntry) book.entries.get(i);
            // Entries keep their order from book.entries; entries of any other type are skipped.
            if (entry.type == 7) {
            	items.add(new ValueHolder4(entry));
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
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused as it is; the label, icon and check box visibility are all set
        // again below, so no earlier position's label shows through.
        if (convertView == null) {
            view = LayoutInflater.from(this.owner.getContext()).inflate(2131493347, parent, false);
        } else {
            view = convertView;
        }
        ValueHolder4 holder = (ValueHolder4) this.items.get(position);
        ((CheckBox) view.findViewById(R.id.screen_adapter_check_box)).setVisibility(8);
        ((TextView) view.findViewById(R.id.n)).setText(((ListEntry) holder.value).label);
        ((ImageView) view.findViewById(R.id.m)).setImageResource(R.drawable.mark);
        return view;
    }
}

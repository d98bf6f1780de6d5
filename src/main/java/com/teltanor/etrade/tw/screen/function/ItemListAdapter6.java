/*
 * Lists the items of each entry in the shared AppState data source whose kind is 6 and whose code
 * is 60. The items are collected once in the constructor, each wrapped in a FlaggedValue3, so
 * later changes to the data source do not reach the list. getView binds one wrapper to each row.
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
import app.codec.SnapshotRecord;
import data.ListEntry;

public final class ItemListAdapter6 extends BaseAdapter {
	public final ArrayList items;
	public final SelectionListPanel owner;
	
	public ItemListAdapter6(SelectionListPanel param) {
		super();
		this.items = new ArrayList();
		this.owner = param;
		
		OrderList book = AppState.getInstance().dataSource;
		
		// Every matching entry adds all of its items in order; with no matching entry the adapter
		// is empty.
		for (int i = 0, count = book.entries.size(); i < count; ++i) {
			ListEntry entry = (ListEntry)book.entries.get(i);
			if (entry.kind == 6
					&& entry.code == 60) {
				ArrayList groupItems = entry.items;
				for (int j = 0, groupCount = groupItems.size(); j < groupCount; ++j) {
					this.items.add(new FlaggedValue3(groupItems.get(j)));
				}
			}
		}
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so each of its fields is set again below.
		View rowView = convertView;
		SelectionListPanel parentPanel = this.owner;
		if (rowView == null) {
			rowView = LayoutInflater
					.from(parentPanel.getContext())
					.inflate(R.layout.item_check_box_item, parent, false);
		}
		
		FlaggedValue3 row = (FlaggedValue3)this.items.get(position);
		
		CheckBox checkBox = (CheckBox)rowView.findViewById(R.id.item_check_box_item_checkbox);
		TextView itemName = (TextView)rowView.findViewById(R.id.item_check_box_item_item_name);
		ImageView statusIcon = (ImageView)rowView.findViewById(R.id.item_check_box_item_status_icon);
		
		// The checkbox is always hidden, yet its checked state and listener are still bound from
		// the wrapper's flag.
		checkBox.setVisibility(View.GONE);
		
		// Hidden whenever the owner's handler mode is not 2; nothing here sets it visible again on
		// a reused row.
		if (parentPanel.handler.mode != 2) {
			statusIcon.setVisibility(View.GONE);
		}
		
		// Each wrapped value must be a SnapshotRecord or the cast fails.
		SnapshotRecord detail = (SnapshotRecord)row.value;
		String name = detail.displayName;
		itemName.setText(name);
		statusIcon.setImageResource(R.drawable.checkbox_off);
		checkBox.setChecked(row.flag);
		checkBox.setOnClickListener(new ClickAction2(row, checkBox, 0));
		
		return rowView;
	}
}

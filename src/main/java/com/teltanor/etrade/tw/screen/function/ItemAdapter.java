/*
 * List adapter over the entries of the shared OrderList in AppState whose kind is 1, each wrapped
 * in a FlaggedObject. The rows are copied once in the constructor, so later changes to the
 * OrderList show only in a newly built adapter. getView fills a recycled or newly inflated row
 * with the entry's title and a fixed group icon, and hides the row's checkbox.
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
import data.ListEntry;

public final class ItemAdapter extends BaseAdapter {

	public final SelectionListPanel panel;

	public final ArrayList rows = new ArrayList();

	public ItemAdapter(SelectionListPanel sg) {
		panel = sg;
		OrderList orderbook = AppState.getInstance().dataSource;
		int count = orderbook.entries.size();

		// Kept rows follow the OrderList order; for example, entries of kind 1, 0, 1 give two rows
		// taken from positions 0 and 2.
		for (int index = 0; index < count; index++) {
			ListEntry entry = (ListEntry) orderbook.entries.get(index);
			if (entry.kind == 1)
				rows.add(new FlaggedObject(entry));
		}

	}

	@Override
	public final int getCount() {
		return rows.size();
	}

	@Override
	public final long getItemId(int i) {
		// The position doubles as the id, so ids are not stable across adapters built from
		// different entry sets.
		return (long) i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// Inflate only when the ListView offers no recycled row; a recycled row is refilled in
		// full below, including the checkbox visibility.
		if (view == null)
			view = LayoutInflater.from(panel.getContext()).inflate(
					R.layout.single_general_input_view, viewgroup, false);
		FlaggedObject item = (FlaggedObject) rows.get(i);
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.order_query_info_check_box);
		
		TextView textview = (TextView) view.findViewById(R.id.account_payable_ledger_cancel_label);
		ImageView imageview = (ImageView) view.findViewById(R.id.account_payable_ledger);
		
		checkbox.setVisibility(View.GONE);
		textview.setText(((ListEntry) item.value).title);
		imageview.setImageResource(R.drawable.etrade_mobile_action_group);
		return view;
	}

	@Override
	public final Object getItem(int i) {
		return rows.get(i);
	}
}

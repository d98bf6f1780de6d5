/*
 * Lists ChartSettingsScreen's chartItems, skipping the first offset entries. Each row has a check
 * box for a filter's enabled flag and a button showing its display text. Rows are recycled through
 * a RowHolder2 tag. Both controls report clicks to CheckRowClickListener with the holder: mode 0
 * for the check box and mode 1 for the button.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import app.list.ResourceAdapter;
import app.chart.util.ChartConfig;
import app.chart.util.IndexSpec;
import app.chart.util.ListFilter;

public final class CheckableListAdapter extends ResourceAdapter {
	public final ChartSettingsScreen owner;
	public final int offset;

	public CheckableListAdapter(ChartSettingsScreen parent, int offset) {
		super();
		this.owner = parent;
		this.offset = offset;
	}

	@Override
	public final int getCount() {
		// With 5 chart items and offset 1, the list shows 4 rows, and getItem maps row 0 to
		// chartItems index 1.
		return this.owner.chartItems.size() - this.offset;
	}

	@Override
	public final Object getItem(int position) {
		return this.owner.chartItems.get(position + this.offset);
	}

	@Override
	public final long getItemId(int position) {
		return (long)position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChartSettingsScreen parent2 = this.owner;
		if(convertView == null) {
			// The check box listener is bound once here, when the row is inflated; the per-row
			// data lives on the holder instead.
			convertView = LayoutInflater.from(parent2.host.activity).inflate(2131493276, (ViewGroup)null);
			RowHolder2 row = new RowHolder2();
			row.rowView = convertView;
			row.checkBox = (CheckBox)convertView.findViewById(2131296486);
			row.button = (Button)convertView.findViewById(2131296338);
			row.checkBox.setOnClickListener(new CheckRowClickListener(this, row, 0));
			convertView.setTag(row);
		}

		RowHolder2 row2 = (RowHolder2)convertView.getTag();
		ListFilter item = (ListFilter)this.getItem(position);
		IndexSpec spec = ChartConfig.getConfig(item.mode);
		// The holder's data is replaced on every bind, so the check box listener bound at
		// inflation reads the row's current filter.
		row2.data = item;
		row2.checkBox.setText(parent2.host.activity.getString(spec.titleRes));
		row2.checkBox.setChecked(item.enabled);
		row2.button.setText(item.getDisplayText(parent2.host.activity));
		// Enabled and disabled rows get two different fixed background colors.
		if(item.enabled) {
			row2.rowView.setBackgroundColor(-4070675);
		} else {
			row2.rowView.setBackgroundColor(-921103);
		}

		row2.button.setOnClickListener(new CheckRowClickListener(this, row2, 1));
		return convertView;
	}
}

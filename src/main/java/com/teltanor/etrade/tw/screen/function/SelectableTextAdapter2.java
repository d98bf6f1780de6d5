/*
 * List adapter that draws each FundOrder's label in a plain, centred TextView and highlights the
 * row at selectedIndex.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import app.codec.FundOrder;

public final class SelectableTextAdapter2 extends BaseAdapter {

	public final StockOrderPanel2 host;
	public final ArrayList items;
	/**
	 * -1 means no row is highlighted. A change shows only when the rows are next drawn.
	 */
	public int selectedIndex = -1;

	public SelectableTextAdapter2(StockOrderPanel2 host, ArrayList items) {
		this.host = host;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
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
		TextView textView;
		// New views are built only when there is none to recycle: 14 sp text, centred, full width
		// and 40 dp tall.
		if (convertView == null) {
			BaseScreen screen = this.host;
			textView = new TextView(screen.host.activity);
			convertView = textView;
			textView.setTextSize(2, 14.0F);
			textView.setTextColor(-16777216);
			textView.setGravity(17);
			convertView.setLayoutParams(new AbsListView.LayoutParams(-1, app.chart.util.AppUtils.dpToPx(screen.host.activity, 40)));
		}

		FundOrder limit = (FundOrder) this.items.get(position);
		textView = (TextView) convertView;
		textView.setText(limit.label);
		// The selected row gets highlight colours. Every other row has its text and background
		// colours reset, since a recycled view may still carry the highlight.
		if (this.selectedIndex == position) {
			textView.setTextColor(-1);
			textView.setBackgroundColor(-12021549);
			return convertView;
		}

		textView.setTextColor(-16777216);
		textView.setBackgroundColor(0);
		return convertView;
	}
}

/*
 * Builds one centred text row per order and paints the row at selectedPosition in highlight
 * colours, using the owner screen's activity to create and size the rows. Rows are recycled, so
 * each call sets both colours again.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import app.codec.FundOrder;

/**
 * Adapter listing FundOrder names for a StockOrderScreen. A null list counts as empty.
 */
public final class ItemListAdapter2 extends BaseAdapter {
	public final ArrayList items;
	/**
	 * -1 highlights no row, because positions start at 0.
	 */
	public int selectedPosition;
	public final StockOrderScreen owner;

	public ItemListAdapter2(StockOrderScreen stockOrderScreen, ArrayList arrayList) {
		this.selectedPosition = -1;
		this.owner = stockOrderScreen;
		this.items = arrayList;
	}

	@Override
	public final int getCount() {
		if (this.items == null) {
			return 0;
		}
		return this.items.size();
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
	public final View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			// A new TextView is made only when there is no recycled view; a reused one keeps its
			// size, gravity and layout params.
			TextView textView = new TextView((this.owner).screenContext.activity);
			view = textView;
			textView.setTextSize(2, 14.0f);
			textView.setTextColor(-16777216);
			textView.setGravity(17);
			// Rows fill the width and have a fixed 40 dp height, converted to pixels for the
			// activity's density.
			view.setLayoutParams(new AbsListView.LayoutParams(-1, app.chart.util.AppUtils.dpToPx((this.owner).screenContext.activity, 40)));
		}
		FundOrder orderLimit = (FundOrder) this.items.get(i);
		TextView textView2 = (TextView) view;
		textView2.setText(orderLimit.name);
		// Both branches set text and background colours, so a recycled row that was highlighted
		// loses its highlight.
		if (this.selectedPosition == i) {
			textView2.setTextColor(-1);
			textView2.setBackgroundColor(-12021549);
		} else {
			textView2.setTextColor(-16777216);
			textView2.setBackgroundColor(0);
		}
		return view;
	}
}

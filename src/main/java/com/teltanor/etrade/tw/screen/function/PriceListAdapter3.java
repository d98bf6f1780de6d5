/*
 * List adapter that shows StrikePair prices for an OrderPanel, one fixed-height centred text row
 * per item, with the row at index selected highlighted. A change to selected shows only when the
 * list redraws its rows, for example after notifyDataSetChanged.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.StrikePair;

import java.util.ArrayList;

public final class PriceListAdapter3
extends BaseAdapter {
	
	public final OrderPanel owner;
	public final ArrayList items;
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	public int selected = -1;
	
	public PriceListAdapter3(final OrderPanel owner, ArrayList items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	public int getCount() {
		// A null list counts as empty, so the list asks for no rows.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int paramInt) {
		return items.get(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View replyView, ViewGroup paramViewGroup) {
		
		View convertView = replyView;
		TextView textView = null;
		
		// A row is created only when no recycled view is given; a recycled view is cast straight
		// to TextView, so it must be one made here.
		if (convertView == null) {
			
			textView = new TextView(owner.host.activity);
			textView.setTextSize(2, 14);
			textView.setTextColor(Color.BLACK);
			textView.setGravity(17);
			textView.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(owner.host.activity, 40)));
			convertView = textView;
			
		} else {
			textView = (TextView) convertView;
		}
		
		StrikePair item = (StrikePair) items.get(paramInt);
		// Prices are stored in thousandths
		textView.setText(AppConfig.optionalThreeDecimalFormat.format(((double) item.id) / 1000.0D));
		// Both branches set the colours, so a recycled row that was highlighted is reset.
		if (this.selected == paramInt) {
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundColor(-12021549);
		} else {
			textView.setTextColor(-16777216);
			textView.setBackgroundColor(0);
		}
		
		return convertView;
	}
	
	}

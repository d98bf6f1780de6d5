/*
 * List adapter with two fixed entries, Call and Put, drawn as centered 14sp black text rows 40dp
 * tall. The row at selectedIndex is drawn in white on a highlight color. The adapter never changes
 * selectedIndex itself. Code that sets it must call notifyDataSetChanged before the colors update.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chart.util.AppUtils;

import java.util.ArrayList;

public final class FundTypeAdapter extends BaseAdapter {
    public final OptionTradeView owner;
    public final ArrayList<String> items = new ArrayList<String>();
    /**
     * -1 means no row is selected, since no position equals it.
     */
    public int selectedIndex = -1;

    public FundTypeAdapter(OptionTradeView owner) {
        this.owner = owner;
        items.add("Call");
        items.add("Put");
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is created only when there is no view to recycle, and the settings that never vary
        // are applied here once.
        if (convertView == null) {
            convertView = new TextView(owner.host.activity);
            final TextView itemView = (TextView) convertView;
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setTextColor(Color.BLACK);
            itemView.setGravity(Gravity.CENTER);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(owner.host.activity, 40));
            convertView.setLayoutParams(lp);
        }
        String key = items.get(position);
        final TextView itemView = (TextView) convertView;
        itemView.setText(key);
        // Both branches set the text and background colors, because a recycled view may still
        // carry the selected colors from another position.
        if (selectedIndex == position) {
            itemView.setTextColor(Color.WHITE);
            itemView.setBackgroundColor(0xff4890d3);
        } else {
            itemView.setTextColor(Color.BLACK);
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}

/*
 * Supplies a two-row list of Call and Put, drawing each row as a plain TextView and highlighting
 * the row whose index equals selected. The owner panel's host activity provides the context for
 * new rows and for the 40 dp row height. selected starts at -1, which matches no row, so nothing
 * is highlighted until it is set.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chart.util.AppUtils;

import java.util.ArrayList;

public final class CallPutAdapter2 extends BaseAdapter {
    public int selected = -1;
    public final ArrayList items = new ArrayList<>();
    public final OrderPanel owner;

    public CallPutAdapter2(OrderPanel owner) {
        this.owner = owner;
        this.items.add("Call");
        this.items.add("Put");
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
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
        // Recycled rows are reused as they are; new ones get 14 sp black text, centre gravity,
        // full width and a fixed 40 dp height.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(this.owner.host.activity);
            textView.setTextSize(2, 14.0F);
            textView.setTextColor(-16777216);
            textView.setGravity(17);
            textView.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(this.owner.host.activity, 40)));
        }

        String label = (String) this.items.get(position);
        textView.setText(label);
        // Both branches set the text colour and background, because a recycled view may still
        // carry the highlight of the row it showed before.
        if (this.selected == position) {
            textView.setTextColor(-1);
            textView.setBackgroundColor(-12021549);
        } else {
            textView.setTextColor(-16777216);
            textView.setBackgroundColor(0);
        }

        return textView;
    }
}

/*
 * Adapter over a list that may be null, in which case it shows no rows. Each row is a TextView
 * built in code or recycled, its text joins the entry's value and label, and its colours change
 * when its position equals selected.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import text.StringJoiner;
import app.codec.FundOrder;

/**
 * Shows FundOrder entries as centred 14sp text rows 40dp high, and highlights the row at
 * selected.
 */
public final class TextAdapter extends BaseAdapter {
    public final BaseScreen owner;
    public final ArrayList items;

    /**
     * -1 means no row is highlighted; getView reads this on every bind, so a change shows once
     * rows are bound again.
     */
    public int selected = -1;

    public TextAdapter(BaseScreen owner, ArrayList data) {
        this.owner = owner;
        this.items = data;
    }

    @Override
    public final int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Unlike getCount, this assumes items is not null.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        // A new TextView is built only when there is nothing to recycle; a recycled row keeps its
        // size and layout from when it was built.
        if (convertView == null) {
            TextView view = new TextView(owner.host.activity);
            view.setTextSize(2, 14.0f);
            view.setTextColor(-16777216);
            view.setGravity(17);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(owner.host.activity, 40)));
            itemView = view;
        } else {
            itemView = convertView;
        }
        FundOrder data = (FundOrder) items.get(position);
        TextView text = (TextView) itemView;
        StringJoiner.bindText(new StringBuilder().append(data.value), data.label, text);
        // Both branches set text colour and background, so a recycled row never keeps an old
        // highlight: the selected row gets white text on the highlight colour, and other rows get
        // black text on a transparent background.
        if (selected == position) {
            text.setTextColor(-1);
            text.setBackgroundColor(-12021549);
        } else {
            text.setTextColor(-16777216);
            text.setBackgroundColor(0);
        }
        return itemView;
    }
}

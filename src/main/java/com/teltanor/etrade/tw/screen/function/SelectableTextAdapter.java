/*
 * Builds each row as a centered TextView and reuses the view that is passed in when there is one.
 * Each call sets the row's FundOrder label and colors it by comparing its position with
 * selectedIndex.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chart.util.AppUtils;

import java.util.ArrayList;
import app.codec.FundOrder;

/**
 * Single-selection list of FundOrder labels; the row at selectedIndex is drawn highlighted.
 */
public final class SelectableTextAdapter extends BaseAdapter {
    public final OptionTradePanel panel;
    /**
     * -1 means no row is highlighted, since list positions start at 0.
     */
    public int selectedIndex = -1;
    public final ArrayList items;

    public SelectableTextAdapter(OptionTradePanel panel, ArrayList items) {
        super();
        this.panel = panel;
        this.items = items;
    }

    @Override
    public final int getCount() {
        ArrayList items = this.items;
        // A null list counts as empty, so no position is ever requested from it.
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup group) {
        // A new view is made only when none is recycled: 14sp text, centered, full width and 40dp
        // high.
        if (view == null) {
            BaseScreen screen = this.panel;
            TextView textView = new TextView(screen.host.activity);
            view = textView;
            textView.setTextSize(2, 14f);
            textView.setTextColor(0xFF000000);
            textView.setGravity(17);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(screen.host.activity, 40)));
        }

        FundOrder item = (FundOrder) items.get(position);
        TextView textView = (TextView) view;
        textView.setText(item.label);
        // Both branches set text and background colors, because a recycled view may still carry
        // another row's highlight.
        if (selectedIndex == position) {
            textView.setTextColor(0xFFFFFFFF);
            textView.setBackgroundColor(0xFF4890D3);
            return view;
        }

        textView.setTextColor(0xFF000000);
        textView.setBackgroundColor(0);
        return view;
    }

    @Override
    public final long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }
}

/*
 * Backs a trade panel's list of FundOrder labels. Each row is drawn as a plain centred TextView,
 * and the row at selectedPosition is painted with a highlight.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import app.codec.FundOrder;

/**
 * List adapter over FundOrder items that highlights one row. A selectedPosition of -1 means no
 * row is highlighted.
 */
public final class SelectableItemAdapter extends BaseAdapter
{
    public final TradePanel parent;
    public final ArrayList items;
    public int selectedPosition;

    public SelectableItemAdapter(TradePanel panel, ArrayList list)
    {
        selectedPosition = -1;
        parent = panel;
        items = list;
    }

    @Override
    public final int getCount()
    {
        // A null list reports zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Row ids are just positions, so an item's id changes when items shift.
        return (long)position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            BaseScreen screen = parent;
            TextView textView = new TextView(screen.host.activity);
            view = textView;
            textView.setTextSize(2, 14F);
            textView.setTextColor(0xff000000);
            textView.setGravity(17);
            // New rows span the full width (-1) and are 40 dp high, with 14 sp black centred text.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(screen.host.activity, 40)));
        }
        FundOrder limit = (FundOrder)items.get(position);
        TextView textView = (TextView)view;
        // Each row shows only the FundOrder's label.
        textView.setText(limit.label);
        if(selectedPosition == position)
        {
            textView.setTextColor(-1);
            textView.setBackgroundColor(-12021549);
            return view;
        } else
        {
            // Unselected rows are reset to black on transparent because a recycled view may still
            // carry the highlight colours.
            textView.setTextColor(0xff000000);
            textView.setBackgroundColor(0);
            return view;
        }
    }
}

/*
 * Feeds a list of PeriodItem entries to a list view as centred month labels, with the row at
 * selectedIndex highlighted. getView builds a 40dp black, centred TextView only when no recycled
 * view is offered. On every call it rewrites the text, colours and background, so a recycled row
 * never keeps another row's styling. Nothing here notifies the list when selectedIndex changes.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chart.util.AppUtils;

import java.util.ArrayList;
import app.codec.PeriodItem;

public final class MonthAdapter extends BaseAdapter {

    public final StockOrderScreen owner;
    public final ArrayList items;
    /**
     * -1 highlights no row, because list positions start at 0.
     */
    public int selectedIndex = -1;

    public MonthAdapter(StockOrderScreen screen, ArrayList data) {
        super();
        owner = screen;
        items = data;
    }

    @Override
    public final int getCount() {
        ArrayList list = items;
        // A null list reads as an empty adapter with zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            TextView textView = new TextView(owner.host.activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            textView.setTextColor(0xFF000000);
            textView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(owner.host.activity, 40)
            );
            textView.setLayoutParams(params);
            view = textView;
        }

        PeriodItem item = (PeriodItem) items.get(position);
        TextView textView = (TextView) view;
        // Example: yearMonth 202403 gives 202403 % 100 = 3, so "3月". A period code such as "ab2"
        // then appends "W2", giving "3月W2".
        String monthStr = (item.yearMonth % 100) + "月";
        char weekChar = ' ';
        String periodStr = item.periodCode;
        // A three-character period code carries a week number in its last character
        if (periodStr.length() == 3) {
            weekChar = periodStr.charAt(2);
        }
        // Only the week digits 1, 2, 4 and 5 are appended. A '3', any other character, or a code
        // that is not three characters long leaves the plain month.
        if (weekChar == '1' || weekChar == '2' || weekChar == '4' || weekChar == '5') {
            monthStr = monthStr + "W" + weekChar;
        }
        textView.setText(monthStr);

        // Both branches set text and background colours, because a recycled view may still carry
        // the selected styling.
        if (selectedIndex == position) {
            textView.setTextColor(0xFFFFFFFF);
            textView.setBackgroundColor(0xFF4890D3);
        } else {
            textView.setTextColor(0xFF000000);
            textView.setBackgroundColor(0);
        }

        return view;
    }
}

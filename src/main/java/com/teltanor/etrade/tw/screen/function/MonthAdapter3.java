/*
 * Shows PeriodItem entries for StockOrderPanel2 as centered month labels and highlights one row
 * chosen by `selectedIndex`.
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

import java.util.ArrayList;
import app.codec.PeriodItem;

public final class MonthAdapter3 extends BaseAdapter {
    public final StockOrderPanel2 host;
    public final ArrayList items;
    /**
     * -1 matches no position, so no row is highlighted until a caller sets an index.
     */
    public int selectedIndex = -1;

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows, so the list never asks getItem for a position.
        ArrayList list = items;
        int size;
        if ((list == null)) {
            size = 0;
        } else {
            size = list.size();
        }
        return size;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // New rows are plain TextViews built in code, with full width and a fixed 40 dp height
        // converted to pixels.
        if (view == null) {
            StockOrderPanel2 panel;
            TextView textView = new TextView((panel = this.host).host.activity);
            view = textView;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.chart.util.AppUtils.dpToPx(panel.host.activity, 40)));
        }

        PeriodItem item = (PeriodItem) items.get(position);
        TextView textView = (TextView) view;
        // Only the last two digits of yearMonth are used, so 202405 gives the label "5月".
        String label = item.yearMonth % 100 + "月";
        char suffix;
        // A three-character code contributes its third character. If that is 1, 2, 4 or 5, "W"
        // plus that character is appended, so "5月" with a code ending in '2' becomes "5月W2". Any
        // other code length gives a blank, which matches none, so the label stays plain.
        if (item.code.length() == 3) {
            suffix = item.code.charAt(2);
        } else {
            suffix = ' ';
        }
        textView.setText(suffix == '1' || suffix == '2' || suffix == '4' || suffix == '5' ? label + "W" + suffix : label);
        // Both branches set text and background colors because a recycled view may still carry the
        // highlight.
        if (selectedIndex == position) {
            textView.setTextColor(-1);
            textView.setBackgroundColor(-12021549);
            return view;
        }
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(0);
        return view;
    }

    public MonthAdapter3(final StockOrderPanel2 host, final ArrayList periods) {
        this.host = host;
        this.items = periods;
    }
}

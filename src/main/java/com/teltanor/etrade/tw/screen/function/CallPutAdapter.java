/*
 * Backs a two-row list for an OptionTradePanel with the fixed labels "Call" then "Put". getView
 * builds a centred TextView once per recycled slot and rebinds its text and colours on every call.
 * The row whose index equals selectedIndex is highlighted. Because selectedIndex is a plain public
 * field read only inside getView, a caller that changes it must have the list redraw before the
 * highlight moves.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chart.util.AppUtils;

import java.util.ArrayList;

public final class CallPutAdapter extends BaseAdapter {
    public final OptionTradePanel owner;
    public final ArrayList items = new ArrayList();
    /**
     * -1 matches neither row index 0 nor 1, so it means no row is highlighted.
     */
    public int selectedIndex = -1;

    public CallPutAdapter(OptionTradePanel panel) {
        this.owner = panel;
        this.items.add("Call");
        this.items.add("Put");
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final int getCount() {
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            BaseScreen baseScreen = this.owner;
            TextView textView = new TextView(baseScreen.host.activity);
            view = textView;
            textView.setTextSize(2, 14.0f);
            textView.setTextColor(-16777216);
            textView.setGravity(17);
            // A new row fills the parent's width (-1) and is 40dp high, converted to pixels for
            // the activity's density. Its text is 14sp, since unit 2 is scaled pixels, and gravity
            // 17 centres it.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(baseScreen.host.activity, 40)));
        }
        String str = (String) this.items.get(i);
        TextView textView = (TextView) view;
        textView.setText(str);
        // Both branches set text and background colour, because a recycled view may still carry
        // the highlight from the row it showed before.
        if (this.selectedIndex == i) {
            textView.setTextColor(-1);
            textView.setBackgroundColor(-12021549);
        } else {
            textView.setTextColor(-16777216);
            textView.setBackgroundColor(0);
        }
        return view;
    }
}

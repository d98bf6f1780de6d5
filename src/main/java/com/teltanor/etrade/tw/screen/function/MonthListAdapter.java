/*
 * Supplies the rows of a month list for an OptionTradePanel. Each PeriodItem is shown as a centred
 * text row naming its month, with a weekly mark when the contract code carries one.
 * selectedPosition, set by the caller and starting at -1 so no row is highlighted, picks the one
 * row drawn in highlight colours.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import app.codec.PeriodItem;

public final class MonthListAdapter extends BaseAdapter {
    public final OptionTradePanel host;
    public int selectedPosition = -1;
    public final ArrayList items;

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public MonthListAdapter(OptionTradePanel optionTradePanel, ArrayList arrayList) {
        this.host = optionTradePanel;
        this.items = arrayList;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; only a fresh TextView gets the 14sp size, black text,
        // centre gravity and full-width 40dp height.
        if (view == null) {
            TextView textView = new TextView(this.host.host.activity);
            textView.setTextSize(2, 14.0f);
            textView.setTextColor(-16777216);
            textView.setGravity(17);
            textView.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(this.host.host.activity, 40)));
            view = textView;
        }
        PeriodItem periodItem = (PeriodItem) this.items.get(i);
        TextView textView2 = (TextView) view;
        StringBuilder sb = new StringBuilder();
        // The last two decimal digits of yearMonth give the month number, for example 202406 % 100
        // = 6, shown as 6月.
        sb.append(periodItem.yearMonth % 100);
        sb.append("月");
        String stringBuilder = sb.toString();
        // A third code character of 1-5 marks a weekly contract.
        char charAt = periodItem.code.length() == 3 ? periodItem.code.charAt(2) : ' ';
        // A third character of '2' turns 6月 into 6月W2; codes of another length or another third
        // character keep the plain month text.
        switch (charAt) {
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
                StringBuilder sb2 = new StringBuilder();
                sb2.append(stringBuilder);
                sb2.append("W");
                sb2.append(charAt);
                stringBuilder = sb2.toString();
                break;
        }
        textView2.setText(stringBuilder);
        // Colours are set on every call, so a recycled row that was highlighted loses the
        // highlight when it shows another position.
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

/*
 * Supplies the rows of a list of contract periods for a trade panel. Each row is a centred text
 * view showing the month of a PeriodItem, with a week suffix for weekly codes, and the row at
 * selectedPosition is drawn highlighted. The caller sets selectedPosition and refreshes the list
 * to move the highlight.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.chart.util.AppUtils;

import java.util.ArrayList;
import app.codec.PeriodItem;

public final class MonthPickerAdapter extends BaseAdapter {
    /**
     * -1 matches no row, so nothing is highlighted until a caller stores a position.
     */
    public int selectedPosition = -1;
    public final ArrayList items;
    public final TradePanel screen;

    public MonthPickerAdapter(TradePanel tradePanel, ArrayList arrayList) {
        this.screen = tradePanel;
        this.items = arrayList;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return (long) pos;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are created once and then recycled, so every property that varies per row is
            // set again below.
            TextView tv = new TextView(screen.host.activity);
            tv.setTextSize(2, 14.0f);
            tv.setTextColor(-16777216);
            tv.setGravity(17);
            tv.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(screen.host.activity, 40)));
            convertView = tv;
        }

        PeriodItem item = (PeriodItem) items.get(pos);
        TextView textView = (TextView) convertView;

        // The last two decimal digits of yearMonth are taken as the month, e.g. 202406 gives 6月.
        String monthText = (item.yearMonth % 100) + "月";
        // A three-character code carries the week number of a weekly contract in its last character
        char weekCode = item.code.length() == 3 ? item.code.charAt(2) : ' ';
        // Only the digits 1, 2, 4 and 5 add a suffix: a code ending in 2 for month 6 reads 6月W2,
        // while any other last character shows the month alone.
        boolean isWeekly = weekCode == '1' || weekCode == '2' || weekCode == '4' || weekCode == '5';

        String label = isWeekly ? monthText + "W" + weekCode : monthText;
        textView.setText(label);

        // Both branches set colours because a recycled view may still carry the highlight of
        // another row.
        if (selectedPosition == pos) {
            textView.setTextColor(-1);
            textView.setBackgroundColor(-12021549);
        } else {
            textView.setTextColor(-16777216);
            textView.setBackgroundColor(0);
        }

        return convertView;
    }
}

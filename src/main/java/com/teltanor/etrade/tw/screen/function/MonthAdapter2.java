/*
 * Supplies the rows of a period picker for an OrderPanel. Each PeriodItem becomes a centered, 40
 * dp high TextView built in code and labeled with its month plus, for weekly items, a week number.
 * selectedPosition is read only in getView, so a change to it shows once rows are rebound; its
 * start value of -1 leaves every row unhighlighted.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import app.codec.PeriodItem;

public final class MonthAdapter2 extends BaseAdapter {
    public final OrderPanel owner;
    public final ArrayList<PeriodItem> months;

    // 目前被選中的位置
    public int selectedPosition = -1;

    public MonthAdapter2(OrderPanel parent, ArrayList<PeriodItem> params) {
        OrderPanel this_ = parent;

        owner = this_;
        months = params;
    }

    @Override
    public final int getCount() {
        // A null months list yields zero rows.
        return (months == null) ? 0 : months.size();
    }

    @Override
    public final Object getItem(int position) {
        return months.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OrderPanel parentView = owner;

        View view = convertView;
        if (view == null) {
            TextView textView = new TextView(parentView.host.activity);
            view = textView;

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF000000);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(parentView.host.activity, 40)));
        }

        PeriodItem periodItem = months.get(position);
        TextView textView = (TextView) view;

        String text = "";
        String year = "";
        // yearMonth % 100 keeps the last two digits as the month with no leading zero, so a value
        // ending in 07 gives "7月".
        year = periodItem.yearMonth % 100 + "月";
        char week2 = ' ';
        // Only a three-character weekCode carries a week: a third character of 1 to 5 appends W1
        // to W5, so a third character 3 gives "7月W3", while other lengths or characters leave just
        // the month.
        if (periodItem.weekCode.length() == 3) {
            week2 = periodItem.weekCode.charAt(2);
        }
        switch (week2) {
            case '1':
                text = year + "W1";
                break;
            case '2':
                text = year + "W2";
                break;
            case '3':
                text = year + "W3";
                break;
            case '4':
                text = year + "W4";
                break;
            case '5':
                text = year + "W5";
                break;
            default:
                text = year;
                break;
        }

        textView.setText(text);

        // Both branches set the colors, so a recycled view never keeps another row's highlight.
        if (selectedPosition == position) {
            textView.setTextColor(0XFFFFFFFF);
            textView.setBackgroundColor(0XFF4890D3);
        } else {
            textView.setTextColor(0XFF000000);
            textView.setBackgroundColor(0x00000000);
        }

        return view;
    }

}

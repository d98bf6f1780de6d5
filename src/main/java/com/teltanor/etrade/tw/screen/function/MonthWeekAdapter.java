package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import app.codec.PeriodItem;

/**
 * ListAdapter for a month-week picker list.
 *
 * <p>Each list entry is a {@link PeriodItem}. When its code has three characters and the
 * third is one of '1'..'5', that week number is appended after the month text
 * (e.g. "6月W3"). Selected cell = white text on blue background (0xFF4890D3); other
 * cells = black text on transparent background. Each cell is a programmatic TextView
 * (14sp), 40dp tall, centered.
 */
public final class MonthWeekAdapter extends BaseAdapter {

    /** Hosting component that owns this adapter; supplies the context. */
    public final OptionTradeView owner;

    /** Index of the currently selected cell, or -1 if none selected. */
    public int selectedIndex = -1;

    /** Period list; element type = {@link PeriodItem}. May be null. */
    public final ArrayList items;

    /**
     * Constructs an adapter for the month-week picker list.
     *
     * @param owner hosting component
     * @param items ArrayList of {@link PeriodItem} entries
     */
    public MonthWeekAdapter(final OptionTradeView owner, final ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    /**
     * Returns the number of items in the period list; returns 0 when the list is null.
     *
     * @return number of period entries, or 0 if items is null
     */
    @Override
    public final int getCount() {
        // A null list counts as empty, so getItem and getView are not called for it.
        return this.items == null ? 0 : this.items.size();
    }

    /** Returns the {@link PeriodItem} entry at the given position. */
    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Builds the label 「M月」 (or 「M月W3」) for the given position and applies
     * the selected/unselected styling.
     *
     * <p>If convertView is null, a new TextView is constructed programmatically
     * (14sp black centered, 40dp tall).
     * <ul>
     *   <li>selected → white text, background 0xFF4890D3</li>
     *   <li>unselected → black text, transparent background</li>
     * </ul>
     *
     * @param position position
     * @param convertView recycled view, may be null
     * @param parent parent ViewGroup
     * @return the label TextView for this position
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // In ARGB, -1 is opaque white and -16777216 is opaque black.
        int selectedColor = -1;
        int defaultTextColor = -16777216;
        TextView cell;
        if (convertView == null) {
            OptionTradeView screen = this.owner;
            cell = new TextView(screen.host.context);
            // Unit 2 is sp, gravity 17 is center, and width -1 matches the parent; the height is
            // 40dp converted to pixels.
            cell.setTextSize(2, (float) 14);
            cell.setTextColor(defaultTextColor);
            cell.setGravity(17);
            cell.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(screen.host.context, 40)));
        } else {
            cell = (TextView) convertView;
        }

        PeriodItem item = (PeriodItem) this.items.get(position);
        // Only year % 100 is shown, unpadded, so 202406 gives "6月" and 202412 gives "12月".
        String yearMonth = item.year % 100 + "月";
        char trailingDigit;
        if (item.code.length() == 3) {
            trailingDigit = item.code.charAt(2);
        } else {
            // A space stands in for codes that are not three characters long. It lies outside '1'
            // to '5', so those codes get no week suffix. A third character of '3' gives "6月W3",
            // while '0' or '6' gives none.
            trailingDigit = 32;
        }

        if (trailingDigit == '1' || trailingDigit == '2' || trailingDigit == '3' || trailingDigit == '4' || trailingDigit == '5') {
            yearMonth = yearMonth + "W" + trailingDigit;
        }

        cell.setText(yearMonth);
        // Selected cell → white text on blue background; others → black text on transparent bg
        if (this.selectedIndex == position) {
            cell.setTextColor(selectedColor);
            cell.setBackgroundColor(-12021549);  // 0xFF4890D3
        } else {
            cell.setTextColor(defaultTextColor);
            cell.setBackgroundColor(0);
        }
        return cell;
    }

    /** Returns the item position unchanged. */
    @Override
    public final long getItemId(final int position) {
        return (long) position;
    }
}

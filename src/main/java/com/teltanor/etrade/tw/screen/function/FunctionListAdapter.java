/*
 * Feeds a ListView from one of two lists held by a ReportPage, picked by the mode given at
 * construction. getCount and getItem read the owner's list on every call, so the adapter shows
 * whatever the page holds at that moment; getView inflates one shared three-column row layout,
 * caches its text views in a RowViewHolder tag, and fills them from each item's record.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import codec.PrimaryRecord;
import codec.SecondaryRecord;
import app.chart.util.AppUtils;

import java.util.ArrayList;

// Mode 0 lists the page's primary items, any other mode its secondary items.
public final class FunctionListAdapter extends BaseAdapter
{
    /**
     * Fixed at construction; 0 selects primaryItems and every other value secondaryItems, in each
     * of the adapter methods.
     */
    public final int mode;
    public final ReportPage owner;

    public FunctionListAdapter(ReportPage p, int listMode) {
        mode = listMode;
        owner = p;
    }

    @Override
    public final int getCount() {
        switch (mode) {
            case 0: {
                ArrayList list = owner.primaryItems;
                // A null list counts as empty, so the ListView asks for no items; getItem has no
                // such guard and depends on this.
                return list == null ? 0 : list.size();
            }
            default: {
                ArrayList list = owner.secondaryItems;
                return list == null ? 0 : list.size();
            }
        }
    }

    @Override
    public final Object getItem(int _pos) {
        switch (mode) {
            case 0:
                return owner.primaryItems.get(_pos);
            default:
                return owner.secondaryItems.get(_pos);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Both modes use the row position as the id.
        switch (mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                // Only a fresh row is inflated and tagged; a recycled convertView already carries
                // its RowViewHolder. Both modes use the same layout and ids, so a recycled row
                // fits either mode.
                if (convertView == null) {
                    convertView = LayoutInflater.from(owner.host.activity).inflate(2131493296, parent, false);
                    RowViewHolder holder = new RowViewHolder();
                    holder.firstColumn = (TextView) convertView.findViewById(2131297351);
                    holder.secondColumn = (TextView) convertView.findViewById(2131297759);
                    holder.thirdColumn = (TextView) convertView.findViewById(2131297635);
                    convertView.setTag(holder);
                }
                // alternate row background colours
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(-16777216);
                } else {
                    convertView.setBackgroundColor(-15658735);
                }
                // The item must be a PrimaryListItem here; the row shows the instrument name, the
                // value formatted by AppUtils.formatByCode with code 6004, and the description.
                PrimaryRecord record = ((PrimaryListItem) getItem(position)).record;
                RowViewHolder tag = (RowViewHolder) convertView.getTag();
                tag.firstColumn.setText(record.instrument.getName());
                String text = AppUtils.formatByCode("6004", record.value);
                tag.secondColumn.setText(text);
                tag.thirdColumn.setText(record.description);
                return convertView;
            }
            default: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(owner.host.activity).inflate(2131493296, parent, false);
                    RowViewHolder holder = new RowViewHolder();
                    holder.firstColumn = (TextView) convertView.findViewById(2131297351);
                    holder.secondColumn = (TextView) convertView.findViewById(2131297759);
                    holder.thirdColumn = (TextView) convertView.findViewById(2131297635);
                    convertView.setTag(holder);
                }
                // alternate row background colours
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(-16777216);
                } else {
                    convertView.setBackgroundColor(-15658735);
                }
                // Same binding for a SecondaryListItem, except that the value is formatted with
                // code 6002.
                SecondaryRecord record = ((SecondaryListItem) getItem(position)).record;
                RowViewHolder tag = (RowViewHolder) convertView.getTag();
                tag.firstColumn.setText(record.instrument.getName());
                String text = AppUtils.formatByCode("6002", record.value);
                tag.secondColumn.setText(text);
                tag.thirdColumn.setText(record.description);
                return convertView;
            }
        }
    }
}

/*
 * Lists the entries of AppState's connector as rows. Each entry is wrapped once, at construction,
 * in a FlaggedValue that carries a checked flag beside it. getView shows the entry's name with its
 * checkbox hidden, yet the checkbox's checked state and click handler still follow the
 * FlaggedValue. When connector is null the list stays empty and is not rebuilt later.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.chart.util.AppState;
import app.codec.WatchlistGroup;
import app.codec.ReplyListPair;

public final class OptionListAdapter
        extends BaseAdapter {

    public final CheckableListFunction owner;
    public final ArrayList items;

    public OptionListAdapter(CheckableListFunction owner) {
        this.items = new ArrayList();
        this.owner = owner;
        ReplyListPair replyListPair = AppState.getInstance().connector;
        if (replyListPair != null) {
            ArrayList routes = replyListPair.items;
            for (int i = 0; i < routes.size(); ++i) {
                this.items.add(new FlaggedValue(routes.get(i)));
            }
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row;
        // A recycled convertView is reused as it is, so each view state below must be set again on
        // every call.
        row = convertView != null ? convertView : LayoutInflater.from(this.owner.getOwnerActivity()).inflate(R.layout.fund_manager_list_item, parent, false);
        FlaggedValue entry = (FlaggedValue) this.items.get(position);
        // Every connector entry must be a WatchlistGroup, or this cast throws a
        // ClassCastException.
        WatchlistGroup filter = (WatchlistGroup) entry.value;
        CheckBox check = (CheckBox) row.findViewById(R.id.fundCheck);
        TextView nameText = (TextView) row.findViewById(R.id.txt_fundName);
        ImageView icon = (ImageView) row.findViewById(R.id.iconView);
        check.setVisibility(View.GONE);
        // The next-arrow icon is kept only when the owner's config mode is 2; every other mode
        // hides it.
        if (this.owner.config.mode != 2) {
            icon.setVisibility(View.GONE);
        }
        nameText.setText(filter.name);
        icon.setImageResource(R.drawable.icon_next_gray);
        // The checked state is restored from the entry on each bind, so a reused row shows this
        // entry's flag and not that of the row it showed before.
        check.setChecked(entry.checked);
        // A new listener is made on each bind so that a recycled checkbox acts on this position's
        // entry.
        check.setOnClickListener(new ClickActionListener3(entry, check, 26));
        return row;
    }

}

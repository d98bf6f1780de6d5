/*
 * Lists the filter groups held by the app-wide connector as rows in a list owned by
 * CheckableListFunction. The constructor copies connector.filters once into ValueHolder3 wrappers,
 * so entries added later appear only in a new adapter. getView then shows each holder's
 * WatchlistGroup name and binds the row checkbox to the holder's dirty flag.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.chart.util.AppState;
import app.codec.WatchlistGroup;
import app.codec.ReplyListPair;

import java.util.ArrayList;

public final class ItemListAdapter3 extends BaseAdapter {
    public final ArrayList items = new ArrayList();
    public final CheckableListFunction owner;

    public ItemListAdapter3(CheckableListFunction checkableListFunction) {
        super();
        this.owner = checkableListFunction;
        ReplyListPair connector = AppState.getInstance().connector;
        // Without a connector the adapter stays empty and getCount returns 0.
        if (connector != null) {
            ArrayList routeFilters = connector.filters;
            for (int i = 0; i < routeFilters.size(); i++) {
                this.items.add(new ValueHolder3(routeFilters.get(i)));
            }
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Row ids are positions, so an id changes whenever items shift.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = view;
        CheckableListFunction checkableListFunction = this.owner;
        // Only new rows are inflated; recycled rows come back as they were, which is why every
        // view below is set again on each call.
        if (view == null) {
            view2 = LayoutInflater.from(checkableListFunction.getContext()).inflate(2131493347, viewGroup, false);
        }
        ValueHolder3 valueHolder = (ValueHolder3) this.items.get(i);
        WatchlistGroup watchlistGroup = (WatchlistGroup) valueHolder.value;
        CheckBox checkBox = (CheckBox) view2.findViewById(2131296486);
        TextView textView = (TextView) view2.findViewById(2131297173);
        ImageView imageView = (ImageView) view2.findViewById(2131297076);
        checkBox.setVisibility(View.GONE);
        // The image is left visible only when the owner's displayMode is 2.
        if (checkableListFunction.config.displayMode != 2) {
            imageView.setVisibility(View.GONE);
        }
        textView.setText(watchlistGroup.name);
        imageView.setImageResource(2131231062);
        checkBox.setChecked(valueHolder.dirty);
        // A fresh ClickActionListener3 (kind 28) is bound on each call so that a recycled checkbox
        // acts on its current row's holder, not on the holder it was first built for.
        checkBox.setOnClickListener(new ClickActionListener3(valueHolder, checkBox, 28));
        return view2;
    }
}

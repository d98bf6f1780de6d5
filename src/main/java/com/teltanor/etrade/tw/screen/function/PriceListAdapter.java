/*
 * Backs a list of strike prices for an OptionTradePanel with one centered TextView per row, 40dp
 * high, and reuses recycled views. Each row shows the pair's id divided by 1000 in the shared
 * three-decimal format. The row at selectedPosition is drawn in white on a colored background, and
 * all other rows are black on a transparent background.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.codec.StrikePair;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import java.util.ArrayList;

/**
 * Shows StrikePair prices. A selectedPosition of -1 means no row is highlighted.
 */
public final class PriceListAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to StrikePair, so any other element type throws when
     * its row is drawn.
     */
    public final ArrayList items;
    public final OptionTradePanel host;
    public int selectedPosition;

    public PriceListAdapter(OptionTradePanel host, ArrayList arr) {
        this.selectedPosition = -1;
        this.host = host;
        this.items = arr;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int index, View view, ViewGroup viewGroup) {
        if (view == null) {
            TextView createdView = new TextView(this.host.host.context);
            view = createdView;
            // Unit 2 is scaled pixels, so the text follows the user's font-size setting.
            createdView.setTextSize(2, 14.0f);
            createdView.setTextColor(Color.BLACK);
            createdView.setGravity(17);
            // Width -1 is MATCH_PARENT, so each row spans the list, and its height is 40dp
            // converted to pixels for this screen.
            createdView.setLayoutParams(new AbsListView.LayoutParams(-1, AppUtils.dpToPx(this.host.host.context, 40)));
        }

        StrikePair uiState = (StrikePair) this.items.get(index);
        TextView primitiveView = (TextView) view;
        // The id holds thousandths, so for example 12500 becomes 12.5 before it is formatted.
        primitiveView.setText(AppConfig.optionalThreeDecimalFormat.format(((double) uiState.id) / 1000.0d));
        if (this.selectedPosition == index) {
            primitiveView.setTextColor(-1);
            primitiveView.setBackgroundColor(-12021549);
            return view;
        }
        // Colors are also reset when the row is not selected, because a recycled view may still
        // carry the highlight from an earlier row.
        primitiveView.setTextColor(Color.BLACK);
        primitiveView.setBackgroundColor(0);
        return view;
    }
}

package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import app.codec.Announcement;
import app.codec.NewsItem;

/**
 * The report page's list (PanelHost.itemList), as ResponseDispatcher 19 and 21 install it: mode 1
 * shows the announcement rows (page.entries, ResultHolder2: title over date), mode 0 the dated
 * report rows (page.details, RequestHolder2: category name over date). The item is the row holder,
 * which ItemClickDispatcher 15/16 read on a tap.
 */
public final class SelectionListAdapter extends BaseAdapter {
    public final PanelHost page;
    public final int mode;

    public SelectionListAdapter(PanelHost page, int mode) {
        this.page = page;
        this.mode = mode;
    }

    private ArrayList rows() {
        ArrayList rows = mode == 1 ? page.entries : page.details;
        return rows != null ? rows : new ArrayList();
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(page.host.activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView first = (TextView) row.findViewById(android.R.id.text1);
        TextView second = (TextView) row.findViewById(android.R.id.text2);
        if (mode == 1) {
            Announcement item = ((ResultHolder2) getItem(position)).data;
            first.setText(item.title);
            second.setText(item.date != null ? item.date.toDisplayString() : "");
        } else {
            NewsItem item = ((RequestHolder2) getItem(position)).request;
            first.setText(AppUtils.lookupMarketName("6004", item.category));
            second.setText(item.date != null ? item.date.toDisplayString() : "");
        }
        return row;
    }
}

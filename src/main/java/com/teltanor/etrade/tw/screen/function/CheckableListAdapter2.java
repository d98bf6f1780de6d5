package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

/**
 * The option list of the pick dialogs (SavedBondScreen's sort and note pickers, FundFilterPage's
 * filter lists): one row per label, one of them checked. The list is put in single-choice mode, so
 * the callers' setItemChecked marks the current choice. Style 0 draws a radio mark, style 1 a
 * check mark.
 */
public final class CheckableListAdapter2 extends BaseAdapter {
    public final Context context;
    public final ListView listView;
    public final String[] labels;
    public final int style;

    public CheckableListAdapter2(Context context, ListView listView, String[] labels, int style) {
        this.context = context;
        this.listView = listView;
        this.labels = labels;
        this.style = style;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            int layout = style == 0 ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_checked;
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        CheckedTextView row = (CheckedTextView) view;
        row.setText(labels[position]);
        row.setChecked(listView.isItemChecked(position));
        return view;
    }
}

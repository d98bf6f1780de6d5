package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import app.chart.util.ListFilter;

/**
 * The chart settings list's fixed header row (ChartSettingsClickListener): the same views and
 * filter as a list row (RowHolder2) under the header's names.
 */
public final class ChartRowHolder {
    public View root;
    public CheckBox checkBox;
    public Button paramsButton;
    public ListFilter item;

    /** The row as the option dialog takes it: the same views and filter, so a pick updates them. */
    public RowHolder2 toRow() {
        RowHolder2 row = new RowHolder2();
        row.rowView = root;
        row.checkBox = checkBox;
        row.button = paramsButton;
        row.data = item;
        return row;
    }
}

/*
 * Holds one list row's view, check box and button, together with a ListFilter data item.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import app.chart.util.ListFilter;

public final class RowHolder2 {
    public View rowView;
    public CheckBox checkBox;
    public Button button;
    public ListFilter data;
}

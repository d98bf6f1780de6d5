/*
 * Holds the view references for one item layout: a list view, a title text and two buttons.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.Button;
import android.widget.TextView;

import com.teltanor.component.KGIListView;

public final class ListItemHolder {
    public KGIListView listView;
    public TextView titleView;
    public Button firstButton;
    public Button secondButton;
}

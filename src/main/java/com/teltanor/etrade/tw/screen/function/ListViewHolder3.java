/*
 * Holds the view references for one layout: a list view and two buttons.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.Button;

import com.teltanor.component.KGIListView;

public final class ListViewHolder3 {
    public KGIListView listView;
    public Button firstButton;
    public Button secondButton;
}

package com.teltanor.etrade.tw.screen.function;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one row's child views together with the StockKey (data) currently bound to that row.
 */
public final class RowHolder {

    public ImageView icon;
    public TextView title;
    public LinearLayout container;
    public LinearLayout detailContainer;
    public ImageButton actionButton;
    public StockKey data;

}

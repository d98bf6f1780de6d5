package com.teltanor.etrade.tw.screen.function;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one row's child views together with the stockKey currently bound to that row.
 */
public final class RowHolder {

    public ImageView iconView;
    public TextView nameText;
    public LinearLayout rowLayout;
    public LinearLayout detailLayout;
    public ImageButton actionButton;
    public StockKey stockKey;

}

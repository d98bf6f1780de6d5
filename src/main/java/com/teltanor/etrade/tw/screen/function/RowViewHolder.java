package com.teltanor.etrade.tw.screen.function;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for a list row.
 */
public final class RowViewHolder {
    public ScreenBase owner;
    public LinearLayout container;
    public TextView titleView;
    public LinearLayout detailContainer;
    public ImageView iconView;
    public ImageButton actionButton;
}

package com.teltanor.etrade.tw.screen.function;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View-holder for a condition item row.
 * Holds the row's item together with its icon, title text, container layout and action button.
 */
public final class ItemViewHolder2 {

    /**
     * Every field starts null until the creator of the holder assigns it; data is the
     * ConditionItem shown in the row.
     */
    public ImageButton actionButton;

    public LinearLayout container;

    public ConditionItem data;

    public ImageView icon;

    public TextView title;

}

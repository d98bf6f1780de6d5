/*
 * Holder with no behavior that pairs a FundKey record with the views of one row; every field is
 * public and stays null until outside code sets it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder3 {
    public FundKey data;
    public ImageView icon;
    public ImageButton actionButton;
    public TextView label;
    public LinearLayout container;
    public LinearLayout detailContainer;

    public ViewHolder3() { super(); }
}

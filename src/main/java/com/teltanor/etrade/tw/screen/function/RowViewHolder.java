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

    /** The cells of one OrderListAdapter row (the conditional-order list), bound once per row view. */
    public TextView nameView, codeView, dateView, quantityView, costView, valueView, profitView, rateView,
            statusView, typeView;
    public android.widget.Button cancelButton;
    /** The three text columns of a FunctionListAdapter row, bound once per row view. */
    public TextView firstColumn, secondColumn, thirdColumn;
}

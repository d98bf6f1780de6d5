/*
 * Holder for one list row: its container, five text views and the OrderRecord it shows. All fields
 * are public and are set by the code that builds the row.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec.OrderRecord;

public final class RowViews {
    public LinearLayout container;
    public TextView textViewA;
    public TextView textViewB;
    public TextView textViewC;
    public TextView textViewD;
    public TextView textViewE;
    public OrderRecord item;
}

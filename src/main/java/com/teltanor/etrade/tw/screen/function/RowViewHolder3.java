package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the views of one row; nothing in this class sets them.
 */
public final class RowViewHolder3 {
    
    public TextView titleView;
    public TextView valueView;
    public ViewGroup container;
    /** container under the name RefreshViewTask hides the panel by. */
    public ViewGroup root;
    public Button confirmButton;
    public Button cancelButton;
}

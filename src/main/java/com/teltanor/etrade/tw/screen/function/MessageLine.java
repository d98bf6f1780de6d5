package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An order form's message line (ForexOrderScreen.binding): a panel holding one text, emptied and
 * hidden by RowHolder.refresh before each quote refresh. The form layout keeps it hidden until a
 * reply step shows a message there.
 */
public final class MessageLine {
    public ViewGroup messagePanel;
    public TextView messageText;
}

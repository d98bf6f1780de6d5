package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Views of an order screen's result panel (LinkTarget.resultPanel): the title and message of the
 * outcome and the done / query / order-again buttons. Plain holder; each field stays null until
 * the screen's createView assigns it.
 */
public final class ActionPanel {
    public ViewGroup root;
    public TextView titleText;
    public TextView messageText;
    public Button doneButton;
    public Button queryButton;
    public Button againButton;
}

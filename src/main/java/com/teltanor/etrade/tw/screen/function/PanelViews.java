package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Holds a panel's container, title, message and three button views. All fields start null.
 */
public final class PanelViews {
    public ViewGroup container;
    public TextView titleView;
    public TextView messageView;
    public Button neutralButton;
    public Button negativeButton;
    public Button positiveButton;

    public PanelViews() {
        super();
    }

    // The fund order's closing panel (FundOrderPanel binds them from order_fund).
    public ViewGroup root;
    public TextView titleText;
    public TextView title2Text;
    public Button undoButton;
    public Button stockButton;
    public Button fundButton;

    // The bond order's action panel (BondOrderView binds them from its result group).
    public ViewGroup panel;
    public TextView messageText;
    public Button closeButton;
    public Button queryButton;
    public Button orderButton;

    /** The trade order's footer (TradeOrderScreen) under the names its order reply (DataTask 1) shows. */
    public TextView title, message;
}

package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

/**
 * The forex order's notice dialog (OrderScreenClickListener 8, shown instead of sending when the
 * order falls outside the trading window or date): kind 1's OK takes the screen back from the
 * confirmation panel to the order form; nothing is sent.
 */
public final class OrderDialogListener implements DialogInterface.OnClickListener {
    public final ForexOrderScreen screen;
    public final int kind;

    public OrderDialogListener(ForexOrderScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            ForexOrderScreen.showFormPanel(screen);
        }
    }
}

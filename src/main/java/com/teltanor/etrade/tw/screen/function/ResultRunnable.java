package com.teltanor.etrade.tw.screen.function;

import app.codec.Locale3;


/**
 * Shows the result's message in an error dialog. Kind 0 passes true to showErrorDialog, and any
 * other kind passes false.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final SubmitDialogScreen owner;
    public final Locale3 data;

    public ResultRunnable(SubmitDialogScreen screen, Locale3 result, int type) {
        this.kind = type;
        this.owner = screen;
        this.data = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String msg = data.message;
                SubmitDialogScreen.showErrorDialog(owner, true, msg);
                break;
            }
            default: {
                String msg = data.message;
                SubmitDialogScreen.showErrorDialog(owner, false, msg);
                break;
            }
        }
    }

}

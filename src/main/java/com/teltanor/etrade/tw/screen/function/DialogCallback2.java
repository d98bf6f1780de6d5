package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;

import app.net.message.Packet;
import app.codec.ResponseListener;
import thread.UiThread;

/**
 * Reply listener for ConditionView. Replies are always posted to the UI thread as a
 * ResponseTask, and the kind chooses the code passed along.
 */
public final class DialogCallback2 implements ResponseListener {
    public final int kind;
    public final ConditionView screen;
    /** screen under the name the reply steps (ResponseTask 26/28) read it by. */
    public final ConditionView owner;

    public DialogCallback2(ConditionView screen, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.owner = screen;
    }

    @Override
    public final void onReply(Packet packet) {
        switch (this.kind) {
            case 0:
                {
                    ResponseTask task = new ResponseTask(this, packet, 27);
                    UiThread.post(task);
                    return;
                }
            default:
                {
                    ResponseTask task = new ResponseTask(this, packet, 29);
                    UiThread.post(task);
                    return;
                }
        }
    }

    @Override
    public final void onError() {
        // Only kinds other than 0 react to an error, by closing the progress dialog. Kind 0 leaves
        // the screen untouched.
        switch (kind) {
            case 0:
                break;
            default:
                {
                    // close the progress dialog if it is still on screen
                    ConditionView screen = this.screen;
                    Dialog dialog = screen.progressDialog;
                    // The null and isShowing checks let this run when the dialog was never created
                    // or is already closed.
                    if (dialog != null && dialog.isShowing()) {
                        screen.progressDialog.dismiss();
                    }
                    break;
                }
        }
    }
}

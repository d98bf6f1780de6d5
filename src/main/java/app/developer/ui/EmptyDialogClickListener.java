/*
 * Dialog button listener whose click does nothing further. ServerClickListener passes kind 0 for
 * the server editor's negative button, so that button only closes the dialog.
 */
package app.developer.ui;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the case in onClick. No case exists, so every kind behaves the same.
     */
    public final int kind;

    public EmptyDialogClickListener(int kind) {
        this.kind = kind;
    }

    private final void ignoreConfirm(DialogInterface dialog, int which) {
    }

    private final void ignoreNeutral(DialogInterface dialog, int which) {
    }

    private final void ignoreCancel(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes itself; no kind needs further work.
        switch(this.kind) {
        }
    }
}

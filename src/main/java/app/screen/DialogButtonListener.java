/*
 * Click handler for ConfirmDialog's exit dialog: mode 0 refreshes the owning controller, and any
 * other mode finishes its activity.
 */
package app.screen;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final ConfirmDialog owner;
    public final int mode;

    public DialogButtonListener(ConfirmDialog dlg, int no) {

        this.mode = no;

        this.owner = dlg;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        switch(mode) {
        case 0:
            this.owner.refresh();
            return;
        default:
            this.owner.activity.finish();
        }
    }
}

/*
 * Click handler for one dialog button. It dismisses the dialog first and then passes the choice to
 * the owner's pagination object, calling accept for action 0 and decline for any other value.
 */
package app.list;

import android.app.AlertDialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public final PaginationClickListener owner;

    public DialogClickListener(PaginationClickListener owner, AlertDialog dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                this.dialog.dismiss();
                this.owner.pagination.accept();
                return;
            // Every action other than 0, not only 1, takes the decline path.
            default:
                this.dialog.dismiss();
                this.owner.pagination.decline();
                return;
        }
    }
}

package app.list;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public final class CancellableProgressDialog extends ProgressDialog {

    public CancelListener cancelListener;

    public CancellableProgressDialog(Context context) {
        super(context);
    }

    /**
     * Back with a listener set calls onCancel and consumes the key. Any other key, or back without
     * a listener, goes to the superclass onKeyDown.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        CancelListener listener = this.cancelListener;
        if (listener == null) {
            return super.onKeyDown(i, keyEvent);
        }
        listener.onCancel();
        return true;
    }
}

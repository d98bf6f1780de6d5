package app.autocomplete;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touch listener on the window of a full-screen stock-input dialog: a touch on the dialog outside
 * its input hides the soft keyboard. The touch is not consumed. mode is the caller's dialog kind
 * (as in InputHolderE).
 */
public final class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int mode;

    public DialogTouchListener(Dialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return false;
    }
}

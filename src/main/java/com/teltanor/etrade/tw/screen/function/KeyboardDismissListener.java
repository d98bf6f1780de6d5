/*
 * Click listener that hides the soft keyboard for whatever view has focus in the dialog, then
 * moves focus by touch to the given view. Both modes do the same thing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardDismissListener implements View.OnClickListener {
    public final OrderScreen owner;
    public final AlertDialog dialog;
    public final View view;

    public final int mode;

    public KeyboardDismissListener(OrderScreen owner, AlertDialog dialog, View view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                View currentFocus = this.dialog.getCurrentFocus();
                // With no focused view there is no window token to pass, so only the focus move
                // happens.
                if (currentFocus != null) {
                    ((InputMethodManager) this.owner.host.activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // requestFocusFromTouch can take focus even in touch mode, so focus moves away
                // from the field that was being edited.
                this.view.requestFocusFromTouch();
                break;
            default:
                View currentFocus2 = this.dialog.getCurrentFocus();
                if (currentFocus2 != null) {
                    ((InputMethodManager) this.owner.host.activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
                }
                this.view.requestFocusFromTouch();
                break;
        }
    }

}

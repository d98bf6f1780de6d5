package app.autocomplete;

import android.app.Dialog;
import android.content.DialogInterface;

import app.ui.UiRunnable;

/**
 * Show listener of the stock-input dialogs: once the dialog shows, it posts UiRunnable kind
 * 17 + kind, which opens the soft keyboard on the owner's input view (kind 0 futures picker of a
 * FunctionScreenHelper, 1 Dialog2, 2 DialogBuilder2, 3 DialogBuilder, 4 FunctionScreenHelper's
 * WM stock list picker).
 */
public final class InputHolderE implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object owner;

    public InputHolderE(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ((Dialog) dialog).getWindow().getDecorView().post(new UiRunnable(17 + kind, this));
    }
}

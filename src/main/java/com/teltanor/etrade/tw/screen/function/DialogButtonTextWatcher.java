/*
 * Keeps an `AlertDialog`'s positive button enabled only while the watched field holds text. The
 * before-change and during-change callbacks do nothing, so only the text after each edit is
 * checked.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

public final class DialogButtonTextWatcher implements TextWatcher {
    public final int mode;
    public final AlertDialog dialog;

    /**
     * The dialog must already be shown before the first edit, since `AlertDialog.getButton`
     * returns null until then.
     */
    public DialogButtonTextWatcher(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    // Unused no-op handlers
    private final void beforeChangeIgnored(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void changeIgnored(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeEditIgnored(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void editIgnored(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Runs after every insert or delete; a single space counts as text and enables the button.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // Enable the positive button only while the text is not empty
        this.dialog.getButton(-1).setEnabled(!editable.toString().isEmpty());
    }
}

/*
 * Two static helpers that both set the given listener as the builder's dismiss listener; they do
 * the same thing under different names.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;

public abstract class DialogUtil {
    public static void bindDismissListener(AlertDialog.Builder builder, androidx.fragment.app.DialogDismissListener listener) {
        builder.setOnDismissListener(listener);
    }
    public static void bindDismissHandler(AlertDialog.Builder builder, androidx.fragment.app.DialogDismissListener listener) {
        builder.setOnDismissListener(listener);
    }
}

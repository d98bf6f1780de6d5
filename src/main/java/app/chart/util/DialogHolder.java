package app.chart.util;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog shown by AppUtils together with the view it shows, so that callers can restyle the
 * message or change the dialog after show().
 */
public final class DialogHolder {
    public final Dialog dialog;
    public final View messageView;
    // The shown view under the names some callers read it by.
    public final View view, contentView, content, titleView;
    public final int kind;

    public DialogHolder(Dialog dialog, View messageView, int kind) {
        this.dialog = dialog;
        this.messageView = view = contentView = content = titleView = messageView;
        this.kind = kind;
    }
}

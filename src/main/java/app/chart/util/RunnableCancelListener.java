/*
 * A dialog cancel listener that runs the given Runnable, if there is one, when the dialog is
 * cancelled. Every mode does the same, and the dialog argument is not used.
 */
package app.chart.util;

import android.content.DialogInterface;

public final class RunnableCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final Runnable action;

    public RunnableCancelListener(int mode, Runnable action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch(this.mode) {
        case 0:
            if (this.action != null) {
                this.action.run();
            }
            break;
        default:
            if (this.action != null) {
                this.action.run();
            }
        }

    }
}

/*
 * A dialog click listener that runs the given Runnable, if there is one, for whichever button was
 * pressed. Neither mode nor which changes what happens.
 */
package app.chart.util;

import android.content.DialogInterface;

public final class RunnableClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Runnable action;

    public RunnableClickListener(int mode, Runnable action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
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

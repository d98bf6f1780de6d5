/*
 * Finishes the main activity whenever its dialog is cancelled. Both switch arms call finish, so
 * the index given at construction does not change the outcome.
 */
package app.screen;

import android.content.DialogInterface;

import com.teltanor.etrade.tw.MainActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int which;

    public final MainActivity activity;

    public DialogCancelListener(MainActivity activity_, int which) {
        this.which = which;
        this.activity = activity_;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.which) {
            case 0 -> activity.finish();
            default -> activity.finish();
        }
    }
}

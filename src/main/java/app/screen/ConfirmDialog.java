/*
 * Shows one of two modal confirmation dialogs when isEnabled is called, chosen by the mode given
 * at construction. Mode 0 asks about leaving the service, and any other mode asks about sharing
 * and screenshots. Button clicks go to DialogButtonListener or ScreenshotPrefListener, which call
 * back into this object's refresh or into its activity.
 */
package app.screen;

import android.app.AlertDialog;
import android.content.Context;

import app.chart.util.AppUtils;
import app.chart.util.ViewController;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;

public final class ConfirmDialog extends ViewController {

    public final MainActivity activity;
    public final int mode;

    public ConfirmDialog(MainActivity activity, int no) {
        super();
        this.mode = no;
        this.activity = activity;
    }

    @Override
    public final boolean isEnabled() {

        // Both branches return true after showing the dialog. Both also turn off
        // cancel-on-touch-outside, so the dialog closes only through its buttons or its
        // CancelHandler.
        switch(this.mode) {
        case 0: {
            // The first button (listener mode 0) refreshes this controller, and the second (mode
            // 1) finishes the activity.
            DialogButtonListener listener = new DialogButtonListener(this, 0);

            DialogButtonListener listener2 = new DialogButtonListener(this, 1);

            CancelHandler cancel3 = new CancelHandler(1, this);

            Context v1 = this.activity;
            CharSequence v4 = v1.getText(R.string.service_exit_question);

            String v2 = v1.getString(R.string.service_exit_confirm_text);

            String mybtn = v1.getString(R.string.service_exit_cancel_text);

            ((AlertDialog) AppUtils.showMessageDialog(v1, v1.getText(R.string.dialog_title_warning_hk), R.drawable.dialog_message_hk, v4, v2, listener, mybtn, listener2, cancel3).dialog).setCanceledOnTouchOutside(false);
            return true;
        }
        default: {
            // The first button stores screenshots as enabled; the second stores them as disabled
            // and secures the window.
            ScreenshotPrefListener yes = new ScreenshotPrefListener(this, 0);
            ScreenshotPrefListener no = new ScreenshotPrefListener(this, 1);
            CancelHandler cancel2 = new CancelHandler(2, this);
            Context v1 = this.activity;
            CharSequence v5 = v1.getText(R.string.share_disable_question);
            String v2 = v1.getString(R.string.share_disable_confirm_text);
            String mybtn = v1.getString(R.string.share_disable_cancel_text);
            ((AlertDialog) AppUtils.showMessageDialog(v1, v1.getText(2131692240), R.drawable.dialog_message, v5, v2, yes, mybtn, no, cancel2).dialog).setCanceledOnTouchOutside(false);
            return true;
        }
        }
    }
}

/*
 * Runs on the UI thread to react to connection state changes reported by ActivityCallbacks, and
 * each path first dismisses any progress dialog that is showing. Mode 0 (open) cancels both
 * pending timeout runnables and moves on to the preview or preload screen. Mode 1 (close) tears
 * down the panels and shows notices. Mode 2 (timeout) replaces the progress dialog with a
 * cancellable loading one, and any other mode, such as the 3 used for reconnect, only shows the
 * download dialog.
 */
package app.screen;

import android.app.Dialog;

import app.io.DispatchHolder;
import app.list.CancellableProgressDialog;
import app.pages.BasePage;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.R;

public final class DialogTask implements Runnable {

    public final ActivityCallbacks host;
    public final int mode;

    public DialogTask(ActivityCallbacks host, int no) {

        this.mode = no;

        this.host = host;
    }

    @Override
    public final void run() {

        ActivityCallbacks obj = this.host;

        switch(this.mode) {
        case 0:
            Dialog dialog = obj.activity.progressDialog;

            MainActivity activity = obj.activity;

            if(dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            // Both timeout runnables are removed from the container's queue and their armed flags
            // cleared, so neither fires once the connection is up.
            activity.container.removeCallbacks(activity.secondTimeoutRunnable);
            activity.secondTimeoutArmed = false;

            activity.container.removeCallbacks(activity.timeoutRunnable);
            activity.timeoutArmed = false;

            // Until the app is ready only the preview is shown. After that the preload screen
            // opens, in its WM variant when wmMode is set.
            if(!activity.appReady) {
                activity.showPreview();
            }
            else if(activity.wmMode) {
                activity.navigateTo(null, ActionCode.PreloadWM, null);
            }
            else {
                activity.navigateTo(null, ActionCode.Preload, null);
            }

            MainActivity.showDownloadDialog(activity);
            return;
        case 1:
            MainActivity aThis = obj.activity;

            aThis.clearPanelStack();

            // 8 is View.GONE, used here to hide both the bars and the side menu view.
            int no = 8;

            MainActivity v3 = obj.activity;

            v3.setBarsVisibility(no);

            BasePage v7 = v3.sideMenu;

            if(v7 != null) {
                v7.view.setVisibility(no);
            }

            Dialog dialog1 = v3.progressDialog;

            if(dialog1 != null && dialog1.isShowing()) {
                v3.progressDialog.dismiss();
            }

            MainActivity.showNoticeDialog(v3);
            v3.showWarningDialog();
            return;
        case 2:
            Dialog v5 = obj.activity.progressDialog;
            MainActivity v2 = obj.activity;

            if(v5 != null && v5.isShowing()) {
                v2.progressDialog.dismiss();
            }

            // A fresh dialog is built on every timeout rather than reshowing the old one. Its
            // cancel listener is a DispatchHolder with code 8 that wraps this task.
            v2.progressDialog = new CancellableProgressDialog(v2);
            String loadingText = v2.getString(R.string.loading_string);

            v2.progressDialog.setMessage(loadingText);
            v2.progressDialog.setIndeterminate(true);
            v2.progressDialog.setCancelable(true);
            v2.progressDialog.setCanceledOnTouchOutside(false);

            CancellableProgressDialog progress = v2.progressDialog;
            progress.cancelListener = new DispatchHolder(8, this);
            progress.show();
            v2.showWarningDialog();
            return;
        default:
            Dialog dialog2 = host.activity.progressDialog;

            if(dialog2 != null && dialog2.isShowing()) {
                host.activity.progressDialog.dismiss();
            }

            MainActivity.showDownloadDialog(host.activity);
            return;
        }
    }
}

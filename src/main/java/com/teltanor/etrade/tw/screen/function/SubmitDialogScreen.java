/*
 * Shows a loading screen with a cancellable progress dialog while a version check runs on a
 * background thread. It also offers an error dialog whose buttons report back through
 * DialogClickListener2. onLoad opens the dialog and starts VersionCheckTask mode 1 through
 * ThreadUtil. Cancelling the dialog goes to FontLoadCallback, which runs taskQueue. While shown,
 * the screen consumes only the Update action, and each busy query clears the host's busy flag.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.teltanor.etrade.tw.R;

import app.list.CancellableProgressDialog;
import event.CancelListener2;
import app.screen.ActionCode;
import app.developer.ui.RapidTapListener;
import app.pages.BasePage;
import thread.ThreadUtil;
import app.chart.util.AppUtils;

public class SubmitDialogScreen extends BaseScreen {
    public CancellableProgressDialog progressDialog = null;
    /** Run when the progress dialog is cancelled with Back (FontLoadCallback.onCancel reads it as
     * screen.taskQueue): the version check's mode 0, which leaves the Update step without going on,
     * as Back on the screen itself does. */
    public final SubmitDialogScreen screen = this;
    public final Runnable taskQueue = new VersionCheckTask(this, 0);

    public SubmitDialogScreen(BasePage context, ViewGroup container) {
        super(context, container);
        this.view = this.createView();
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onLoad() {
        this.showProgressDialog();
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // Only ActionCode.Update is reported as handled.
        return event == ActionCode.Update;
    }

    @Override
    public final boolean isBusy() {
        // Has a side effect: each call clears the host handler's busy flag before answering true.
        this.host.handler.setBusy(false);
        return true;
    }

    public final void showProgressDialog() {
        CancellableProgressDialog dialog = new CancellableProgressDialog(this.host.activity);
        BasePage context = this.host;
        dialog.setMessage(context.activity.getString(2131689553));
        dialog.setIndeterminate(true);
        // Back cancels the dialog but touching outside does not; the cancel goes to
        // FontLoadCallback mode 21.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.cancelListener = new FontLoadCallback(21, this);
        dialog.show();
        // The dialog is stored before the check starts on another thread.
        this.progressDialog = dialog;
        ThreadUtil.execute(new VersionCheckTask(this, 1));
    }

    public static void showErrorDialog(SubmitDialogScreen screen, boolean hideNegative, String message) {
        BasePage context = screen.host;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context.activity);
        Activity activity = context.activity;
        TextView titleView = AppUtils.createTitleView(activity, activity.getString(2131691848), 0);
        dialogBuilder.setCustomTitle(titleView);
        // The positive button uses DialogClickListener2 mode 1 and the negative button mode 0.
        // When hideNegative is true, only the positive button is added.
        AlertDialog.Builder builder = dialogBuilder.setPositiveButton(2131692685, new DialogClickListener2(screen, 1));
        builder.setOnCancelListener(new CancelListener2(20, screen));
        if (!hideNegative) {
            dialogBuilder.setNegativeButton(2131691720, new DialogClickListener2(screen, 0));
        }

        AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        TextView messageView = AppUtils.createTextView(activity, activity.getString(2131691847, message));
        // 17 is Gravity.CENTER, which centres the message.
        messageView.setGravity(17);
        dialog.setView(messageView, 0, 0, 0, 0);
        dialog.show();
        AppUtils.resizeDialog(dialog, titleView);
        // Being clickable makes the view claim the whole touch sequence, so RapidTapListener also
        // sees the later events of each tap.
        messageView.setClickable(true);
        RapidTapListener touchListener = new RapidTapListener(activity);
        messageView.setOnTouchListener(touchListener);
    }

    @Override
    public final View createView() {
        BasePage context = this.host;
        LayoutInflater inflater = LayoutInflater.from(context.activity);
        ViewGroup v = this.container;
        View root = inflater.inflate(2131493354, v, false);
        VideoView videoView = (VideoView)root.findViewById(R.id.loading_video);

        // The layout's loading video is hidden and never started.
        videoView.setVisibility(View.GONE);
        return root;
    }
}

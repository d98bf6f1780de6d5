/*
 * Dialog button handler that either starts the login flow or opens an update page in an external
 * viewer, then runs an optional callback. The mode fixed at construction picks the branch, and in
 * both branches the callback runs only after the main action.
 */
package app.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.chart.util.AppConfig;

import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.screen.function.TaskRunnable2;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final TaskRunnable2 callback;
    public final int mode;

    public ActionClickListener(MainActivity activity, TaskRunnable2 task, int no) {

        this.mode = no;

        this.activity = activity;
        this.callback = task;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        // Mode 0 starts login. Any other mode appends the fixed path to AppConfig.updateUrl and
        // fires an ACTION_VIEW intent for that URL.
        switch(this.mode) {
        case 0:
            this.activity.startLogin();
            TaskRunnable2 v1 = this.callback;

            if(v1 != null) {
                v1.run();
            }
            return;
        default:
            String v5 = AppConfig.updateUrl;
            String url = "/AnywhereDoor.aspx?Key=14";
            String biz = v5.concat(url);
            Intent v2 = new Intent("android.intent.action.VIEW", Uri.parse(biz));

            this.activity.startActivity(v2);
            TaskRunnable2 task2 = this.callback;

            if(task2 != null) {
                task2.run();
            }
        }
    }
}

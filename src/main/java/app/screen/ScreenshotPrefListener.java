/*
 * Button handler for ConfirmDialog's screenshot dialog. It records the choice in
 * AppConfig.lastSelectedId and in the ScreenshotEnable key of the "Common" shared preferences,
 * then refreshes the owner.
 */
package app.screen;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.WindowManager;

import app.chart.util.AppConfig;

import com.teltanor.etrade.tw.MainActivity;

public final class ScreenshotPrefListener implements DialogInterface.OnClickListener {

    public final ConfirmDialog owner;
    public final int mode;

    public ScreenshotPrefListener(ConfirmDialog dlg, int no) {

        this.mode = no;

        this.owner = dlg;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {

        switch(this.mode) {
        case 0:
            AppConfig.lastSelectedId = 1;
            ConfirmDialog v1 = this.owner;
            String pref = "Common";
            SharedPreferences.Editor editor = v1.activity.getSharedPreferences(pref, 0).edit();
            editor.putInt("ScreenshotEnable", 1);
            // commit() writes synchronously, so the stored value is in place before refresh runs.
            editor.commit();
            v1.refresh();
            return;
        default:
            AppConfig.lastSelectedId = 0;
            v1 = this.owner;
            String b1 = "Common";
            editor = v1.activity.getSharedPreferences(b1, 0).edit();
            editor.putInt("ScreenshotEnable", 0);
            editor.commit();

            MainActivity v3 = v1.activity;
            // Disabling also sets FLAG_SECURE, which blocks screenshots of this window and keeps
            // it off non-secure displays.
            v3.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            v1.refresh();
        }
    }
}

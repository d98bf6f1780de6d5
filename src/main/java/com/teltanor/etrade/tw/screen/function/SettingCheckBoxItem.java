package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.RecordCodec2;
import app.list.ClickHandler;

/**
 * One check box row of the settings page (ExpandableSectionPage, ChildRowsView). Mode 0 is
 * fingerprint login: checking it registers this device (ClickHandler 6, reply in UiTask 8, the
 * request kept in screenshotBox), unchecking forgets the stored fingerprint keys. Mode 1 keeps the
 * screen on ("Common"/"KeepScreenOn", AppConfig.keepScreenOn). start() is the row's stop hook: it
 * drops a registration still in flight.
 */
public final class SettingCheckBoxItem extends ScreenFunction {
    public final int mode;
    public CheckBox checkBox;
    /** The fingerprint registration request in flight; its reply is handled only while it is this one. */
    public RecordCodec2 screenshotBox;

    public SettingCheckBoxItem(BaseScreen screen, int mode) {
        super(screen);
        this.mode = mode;
    }

    public final Context context() {
        return screen.host.activity;
    }

    public final Activity activity() {
        return screen.host.activity;
    }

    public final View createView(ViewGroup parent) {
        final Activity activity = getActivity();
        checkBox = new CheckBox(activity);
        int padding = AppUtils.dpToPx(activity, 10);
        checkBox.setPadding(padding, padding, padding, padding);
        SharedPreferences common = activity.getSharedPreferences("Common", 0);
        if (mode == 0) {
            checkBox.setText(R.string.fingerprint_prompt_title);
            checkBox.setChecked(common.getString("FingerprintData", null) != null);
            checkBox.setOnClickListener(new ClickHandler(6, this));
        } else {
            checkBox.setText(R.string.setting_keep_screen_on);
            checkBox.setChecked(AppConfig.keepScreenOn == 1);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    AppConfig.keepScreenOn = checked ? 1 : 0;
                    SharedPreferences.Editor editor = activity.getSharedPreferences("Common", 0).edit();
                    editor.putInt("KeepScreenOn", AppConfig.keepScreenOn);
                    editor.commit();
                    if (checked) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
            });
        }
        return checkBox;
    }

    @Override
    public final void start() {
        RecordCodec2 request = screenshotBox;
        if (request != null) {
            request.cancel();
            screenshotBox = null;
        }
    }
}

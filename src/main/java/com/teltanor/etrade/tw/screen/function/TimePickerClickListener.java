/*
 * Handles clicks for a ProgressTabView by mode: 0 opens a time-picker dialog, 1 clears the
 * selected item, 2 turns list mode off, and any other mode turns it on.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TimePicker;

import com.teltanor.etrade.tw.R;

import app.list.ActionClickListener2;
import app.chart.util.AppUtils;

import java.util.Calendar;

public final class TimePickerClickListener implements View.OnClickListener {

    public final int mode;
    public final ProgressTabView owner;

    public TimePickerClickListener(ProgressTabView progressTabView, int mode) {
        this.mode = mode;
        owner = progressTabView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                TimePicker picker = new TimePicker(owner.host.activity);
                // The picker uses 24-hour format and starts at the hour and minute from
                // AppUtils.getAdjustedCalendar, read through Calendar fields 11 (HOUR_OF_DAY) and
                // 12 (MINUTE).
                picker.setIs24HourView(Boolean.TRUE);
                Calendar calendar = AppUtils.getAdjustedCalendar();
                picker.setCurrentHour(calendar.get(11));
                picker.setCurrentMinute(calendar.get(12));
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.host.activity);
                builder.setTitle(R.string.choose_time);
                builder.setView(picker);
                // Confirm passes the picker to ActionClickListener2 with code 13. Cancel has no
                // listener, so it only dismisses the dialog.
                builder.setPositiveButton(R.string.confirm, new ActionClickListener2(this, picker, 13));
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
                return;
            case 1:
                owner.setSelectedItem(null);
                return;
            case 2:
                ProgressTabView.setListMode(owner, false);
                return;
            default:
                ProgressTabView.setListMode(owner, true);
                return;
        }
    }
}

/*
 * Handles a button click on a bond order date dialog, and ignores which button was clicked. In
 * mode 0 it hands the date to `BondOrderView.onDatePicked`. Any other mode clears the date, shows
 * the chosen one, sets the clear icon and stores the date in the controller's `dateValue`.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;

import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

public final class DialogDateClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final OrderFormClickListener2 owner;
    public final CalendarDate date;

    public DialogDateClickListener(OrderFormClickListener2 owner, CalendarDate date, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.date = date;
    }

    @Override
    public final void onClick(DialogInterface i, int btn) {
        switch (this.mode) {
            case 0:
                BondOrderView.onDatePicked(this.owner.controller, this.date);
                return;
            default:
                BondOrderView.clearDate(this.owner.controller);
                this.owner.controller.dateHolder.dateLabel.setText(this.date.toString());
                CalendarDate today = new CalendarDate(AppUtils.getAdjustedCalendar());
                // Dates compare by their strings, so picking today hides the clear icon (GONE) and
                // any other date shows it (VISIBLE).
                if (this.date.toString().equals(today.toString())) {
                    this.owner.controller.dateHolder.dateClearIcon.setVisibility(8);
                } else {
                    this.owner.controller.dateHolder.dateClearIcon.setVisibility(0);
                }
                this.owner.controller.dateValue = this.date;
                return;
        }
    }
}

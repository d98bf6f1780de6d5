/*
 * Handles a button of the date dialog by the index given at construction: index 0 submits the
 * order for the picked date at once, and any other index puts the date into the owner's form panel
 * instead. On the form path it shows or hides the date hint by comparing the date with today,
 * stores the date as the selected time slot and then tells the date listener. Both paths reach the
 * screen through owner.owner, so the ScreenActionClickListener passed in must already hold that
 * screen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.DialogInterface;
import android.view.View;
import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

import java.util.Calendar;

public final class DatePickerClickListener
        implements DialogInterface.OnClickListener {

    public final int index;
    public final ScreenActionClickListener owner;
    public final CalendarDate date;

    public DatePickerClickListener(
            ScreenActionClickListener owner,
            CalendarDate date,
            int index) {

        this.index = index;
        this.owner = owner;
        this.date = date;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        int i = index;

        // Only 0 takes the submit path; every other value, not just 1, fills the form.
        if (i == 0) {
            LinkTarget.submitOrder(
                    owner.owner, date);
        } else {
            ScreenActionClickListener c = owner;
            LinkTarget.showFormPanel(c.owner);
            c.owner.formPanel.dateText
                    .setText(date.toString());

            // Today comes from AppUtils's adjusted calendar, and the two dates are compared by
            // their string form.
            Calendar oCal = AppUtils.getAdjustedCalendar();
            CalendarDate oChg = new CalendarDate(oCal);
            int results = date.toString().equals(oChg.toString()) ? 1 : 0;
            // The hint is shown only when a date other than today is picked
            if (results == 0) {

                c.owner.formPanel.dateHint.setVisibility(View.VISIBLE);

            } else {

                c.owner.formPanel.dateHint.setVisibility(View.GONE);

            }
            // The field is set before the listener is called, so the listener already finds the
            // new selection on the owner.
            c.owner.selectedTimeSlot = date;
            c.owner.dateListener.onDateSelected(
                    date);
        }

    }
}

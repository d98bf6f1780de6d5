/*
 * Holds a list screen's filter choices: two indices, the checked option and a date range. Mode 2
 * sets option 2 and a start date derived from the end date, while any other mode sets option 4
 * with two new CalendarDates.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

import java.util.Calendar;

public final class SearchCriteria {
    public int typeIndex;
    public int periodIndex;
    public int checkedOption;
    public CalendarDate startDate;
    public CalendarDate endDate;

    public SearchCriteria(int mode) {
        switch (mode) {
            case 1:
                this.typeIndex = 0;
                this.periodIndex = 0;
                this.checkedOption = 4;
                this.startDate = new CalendarDate();
                this.endDate = new CalendarDate();
                break;
            case 2:
                this.typeIndex = 0;
                this.periodIndex = 0;
                this.checkedOption = 2;
                this.startDate = new CalendarDate();
                this.endDate = new CalendarDate();
                Calendar calendar = this.endDate.getCalendar();
                // Replaces startDate with the date addToCalendar returns for endDate's calendar
                // with 2 and -6, the same defaults that the mode 5 reset in FilterClickListener2
                // puts on screen.
                this.startDate = ViewUtils.addToCalendar(calendar, 2, -6, calendar);
                break;
            default:
                this.typeIndex = 0;
                this.periodIndex = 0;
                this.checkedOption = 4;
                this.startDate = new CalendarDate();
                this.endDate = new CalendarDate();
                break;
        }
    }
}

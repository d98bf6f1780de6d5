/*
 * Holds a date range plus selection, count, offset and limit values, with the constructor argument
 * choosing a preset. Mode 1 and every mode except 2 reset the counters to zero, clear the filter,
 * and set the end date to a new CalendarDate with the start date derived from it. Mode 2 leaves
 * every field at its Java default, zero or null.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.Calendar;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

public final class DateRangeFilter2 {
    public int count;
    public CalendarDate endDate;
    public Object filter;
    public int limit;
    public int offset;
    public int selection;
    public CalendarDate startDate;

    public DateRangeFilter2(int i) {
        switch (i) {
            case 1:
                this.selection = 0;
                this.count = 0;
                this.offset = 0;
                this.filter = null;
                this.limit = 0;
                this.startDate = new CalendarDate();
                this.endDate = new CalendarDate();
                Calendar calendar = this.endDate.toCalendar();
                // The start date comes from ViewUtils.shiftedDate applied to the end date's
                // calendar with arguments 2 and -12. The default mode below uses -6 instead.
                this.startDate = ViewUtils.shiftedDate(calendar, 2, -12, calendar);
                return;
            case 2:
                // Here startDate and endDate stay null, so a caller using this mode must set them
                // before reading them.
                return;
            default:
                this.selection = 0;
                this.filter = null;
                this.count = 0;
                this.offset = 0;
                this.limit = 0;
                this.startDate = new CalendarDate();
                this.endDate = new CalendarDate();
                Calendar endCalendar = this.endDate.toCalendar();
                this.startDate = ViewUtils.shiftedDate(endCalendar, 2, -6, endCalendar);
                return;
        }
    }
}

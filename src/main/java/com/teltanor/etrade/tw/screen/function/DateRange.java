/*
 * Holds the criteria for a date-bounded listing: every numeric field is zeroed, there is no
 * filter, text is empty and endDate is a fresh CalendarDate. The constructor's type only changes
 * how far back startDate is placed from endDate.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.Calendar;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

public final class DateRange {
    public CalendarDate startDate;
    public CalendarDate endDate;
    public int offset;
    public int limit;
    public int sortOrder;
    public int flags;
    public int quantity;
    public int priority;
    public int status;
    public OrderKey filter;
    public int version;
    public String text;

    /**
     * Both branches set the same defaults; startDate is created first and then replaced by the
     * result of ViewUtils.addToCalendar on endDate's calendar.
     */
    public DateRange(int type) {
        switch (type) {
            default:
                this.offset = 0;
                this.limit = 0;
                this.sortOrder = 0;
                this.flags = 0;
                this.quantity = 0;
                this.priority = 0;
                this.status = 0;
                this.filter = null;
                this.version = 0;
                this.text = "";
                startDate = new CalendarDate();
                endDate = new CalendarDate();
                Calendar cal = endDate.toCalendar();
                // This asks for an offset of -30 in field 5, the value of Calendar.DATE, while
                // type 1 asks for -6 in Calendar.MONTH.
                startDate = ViewUtils.addToCalendar(cal, 5, -30, cal);
                return;
            case 1:
                startDate = new CalendarDate();
                endDate = new CalendarDate();
                this.offset = 0;
                this.limit = 0;
                this.sortOrder = 0;
                this.flags = 0;
                this.quantity = 0;
                this.priority = 0;
                this.status = 0;
                this.filter = null;
                this.version = 0;
                this.text = "";
                Calendar cal2 = endDate.toCalendar();
                startDate = ViewUtils.addToCalendar(cal2, Calendar.MONTH, -6, cal2);
                return;
        }
    }
}

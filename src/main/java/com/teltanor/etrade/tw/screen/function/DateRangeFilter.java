/*
 * Holds the settings of a date-range query, which the constructor fills in according to a type
 * argument.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.Calendar;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

public final class DateRangeFilter {
    public OrderKey stock;
    public int period;
    public int rangeType;
    public CalendarDate endDate;
    public CalendarDate startDate;
    
    /**
     * Type 1 sets period 2 and derives startDate from endDate through ViewUtils.addToCalendar with
     * arguments 2 and -6, replacing the CalendarDate just made. Every other type sets period 4 and
     * leaves both dates as fresh CalendarDate objects. Both paths clear stock and set rangeType to
     * 0.
     */
    public DateRangeFilter(final int type) {
        switch (type) {
            case 1: {
                this.stock = null;
                this.rangeType = 0;
                this.period = 2;
                this.startDate = new CalendarDate();
                this.endDate = new CalendarDate();
                final Calendar calendar = this.endDate.toCalendar();
                this.startDate = ViewUtils.addToCalendar(calendar, 2, -6, calendar);
                return;
            }
            default:
                this.rangeType = 0;
                this.stock = null;
                this.period = 4;
                this.startDate = new CalendarDate();
                this.endDate = new CalendarDate();
                return;
        }
    }
}

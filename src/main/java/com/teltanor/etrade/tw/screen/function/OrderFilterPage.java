package com.teltanor.etrade.tw.screen.function;

import java.util.Calendar;

/**
 * The order list's filter (OrderListPage.model): the three spinner positions (category, period, status), the picked stock
 * (null for all) and the date range, which starts as the last 30 days.
 */
public final class OrderFilterPage {
    /** The three spinner positions: category, period and status (0: all). */
    public int category, periodType, status;
    public OrderKey stock;
    public CalendarDate startDate, endDate;

    public OrderFilterPage() {
        this.endDate = new CalendarDate();
        Calendar calendar = this.endDate.toCalendar();
        this.startDate = ViewUtils.shiftedDate(calendar, Calendar.DATE, -30, calendar);
    }
}

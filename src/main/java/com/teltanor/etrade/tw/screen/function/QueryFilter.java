package com.teltanor.etrade.tw.screen.function;

import android.os.Bundle;

import java.util.Calendar;

/**
 * The query settings of ConditionFunction's filter form (FormActionClickListener shows them,
 * FilterClickListener3 stores them): the picked stock, the two spinner positions (mode, count),
 * which of the five status boxes is checked (step) and the date range. They start as the form's
 * reset (DateRangeClickListener mode 0) leaves them: positions 1 and 3, box 2, the last six months.
 */
public final class QueryFilter {
    public OrderKey selected;
    public int mode = 1;
    public int count = 3;
    public int step = 2;
    public CalendarDate startDate;
    public CalendarDate endDate = new CalendarDate();
    public Object extra;
    /** The extras of the notification that opened the conditions tab, or null. */
    public Bundle extras;

    public QueryFilter() {
        Calendar calendar = endDate.getCalendar();
        startDate = ViewUtils.addToCalendar(calendar, 2, -6, calendar);
    }
}

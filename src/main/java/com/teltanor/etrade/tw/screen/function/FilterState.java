/*
 * Holds the filter and paging state for a list query: sort type and field, an optional OrderKey
 * filter, a page index, an optional from/to pair and a selected count, all starting at zero or
 * null. The constructor builds endDate first and derives startDate from it with the same shift of
 * -12 in field 2 that QueryRunnable uses for its 12-month range.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.Calendar;

public final class FilterState {
    public int defaultDateRangeType = 3;
    public CalendarDate startDate = new CalendarDate();
    public CalendarDate endDate;
    public int sortType;
    public int sortField;
    public OrderKey filter;
    public int pageIndex;
    public CalendarDate fromDate;
    public CalendarDate toDate;
    public int selectedCount;

    public FilterState() {
        endDate = new CalendarDate();
        sortType = 0;
        sortField = 0;
        filter = null;
        pageIndex = 0;
        fromDate = null;
        toDate = null;
        selectedCount = 0;
        Calendar cal = endDate.toCalendar();
        // This replaces the startDate made by the field initializer, so that first value lasts
        // only until the constructor ends.
        startDate = ListUtils.addToCalendar(cal, 2, -12, cal);
    }
}

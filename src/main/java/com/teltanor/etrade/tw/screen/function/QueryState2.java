package com.teltanor.etrade.tw.screen.function;

import java.util.Calendar;

import app.chart.util.AppUtils;

/**
 * The filter of a DividendScreen query as its filter dialog sets it and RequestTask2 sends it:
 * the type page, an optional stock, the from/to option positions (rowCount, total), the sort
 * order, the flags option, a keyword, the tab and the date range. A new state has nothing
 * selected and covers the last twelve months up to today.
 */
public final class QueryState2 {
    public int pageIndex;
    public OrderKey selectedStock;
    public int rowCount;
    public int total;
    public int sortOrder;
    public int flags;
    public String keyword = "";
    public int tabIndex;
    public CalendarDate startDate;
    public CalendarDate endDate;

    public QueryState2() {
        Calendar now = AppUtils.getAdjustedCalendar();
        Calendar start = (Calendar) now.clone();
        start.add(Calendar.MONTH, -12);
        this.startDate = new CalendarDate(start);
        this.endDate = new CalendarDate(now);
    }
}

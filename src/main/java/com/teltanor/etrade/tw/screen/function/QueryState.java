/*
 * Holds the date range, paging and selection for a query. Both start dates begin as today's
 * CalendarDate; the constructor then moves fromDate back, while endDate and lastDate stay null
 * until set. maxMonths starts at 3 and the page fields at 0.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.Calendar;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * Container to hold all current search parameters and data.
 */
public final class QueryState
{
	public OrderKey selected = null;
	public int pageIndex = 0;
	public int pageSize = 0;
	public int maxMonths = 3;
	public CalendarDate fromDate = new CalendarDate();
	public CalendarDate startDate = new CalendarDate();
	public CalendarDate endDate = null;
	public CalendarDate lastDate = null;

	public QueryState()
	{
		// start earlier by default
		Calendar calendar = startDate.getCalendar();
		// Passes field 2, which is the value of Calendar.MONTH, with an amount of -12, using
		// startDate's calendar as the base.
		fromDate = ViewUtils.addToCalendar(calendar, 2, -12, calendar);
	}
}

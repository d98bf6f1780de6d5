package com.teltanor.etrade.tw.screen.function;

/**
 * The filter a StockDetailScreen2 query runs with, as its filter dialog (ClickListener) sets it:
 * the preset period (0..3 = 1, 3, 6, 12 months, 4 = the custom startDate..endDate), the sort
 * option indexes, an optional stock, the type page, an optional from/to date range and the
 * selected-count option. A new state is the unfiltered default (period 0, nothing selected).
 */
public final class DateRangeState {
    public int defaultPeriod;
    public CalendarDate startDate;
    public CalendarDate endDate;
    public int sortType;
    public int sortOrder;
    public OrderKey stock;
    public int pageIndex;
    public CalendarDate fromDate;
    public CalendarDate toDate;
    public int selectedCount;
}

package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;

/**
 * The saved choices of TradePage's query form: the spinner positions, the period type and the
 * custom date range. QueryRequestTask builds the query from them; the filter dialog restores them
 * into its widgets.
 */
public final class QueryCriteria {
    /** Spinner positions: account (optionsA), session, category (optionsC), type (optionsB), extra (optionsD). */
    public int accountIndex;
    public int sessionIndex;
    public int categoryIndex;
    public int typeIndex;
    public int extraIndex;
    /** 0 to 3 = the last 1, 3, 6 or 12 months, 4 = the custom range. */
    public int periodType;
    /** The custom range, today until the user picks one. */
    public CalendarDate customFrom = new CalendarDate(AppUtils.getAdjustedCalendar());
    public CalendarDate customTo = new CalendarDate(AppUtils.getAdjustedCalendar());
}

package com.teltanor.etrade.tw.screen.function;

import app.values.DateValue;

import java.util.Calendar;

/**
 * A calendar date under the name the screens use: the same value, byte form and text as
 * DateValue.
 */
public class CalendarDate extends DateValue {
    /** Today. */
    public CalendarDate() {
    }

    public CalendarDate(Calendar calendar) {
        super(calendar);
    }

    protected CalendarDate(Calendar calendar, boolean withTime) {
        super(calendar, withTime);
    }

    public CalendarDate(byte[] bytes) {
        super(bytes);
    }

    public CalendarDate(int year, int month, int day) {
        super(year, month, day);
    }

    /** yyyy/MM, e.g. 2014/07: the month a monthly chart bar stands for. */
    public String toYearMonth() {
        return pad(year, 4) + "/" + pad(month, 2);
    }

    /** toYearMonth under the name the history chart groups its bars by (MarketDataTask). */
    public String monthKey() {
        return toYearMonth();
    }

    /** MM/dd, e.g. 07/01: the day of an intraday chart bar. */
    public String toShortDate() {
        return pad(month, 2) + "/" + pad(day, 2);
    }

    /** The short date under the chart readout's name (QuoteCallback2, period type 2). */
    public String formatShort() {
        return toShortDate();
    }
}

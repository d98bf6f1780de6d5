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
}

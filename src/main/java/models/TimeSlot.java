package models;

import app.codec.OrderValidation;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One date of the fund comparison chart (ResponseDispatcher.parseDailyBars): the day and one price
 * cell per series, by the series' index; a series without that day leaves its cell null.
 */
public final class TimeSlot {
    public CalendarDate date;
    public OrderValidation[] values;
}

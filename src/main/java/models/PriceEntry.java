package models;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

/** One dated closing price of a compared fund series (ResponseDispatcher.parseDailyBars). */
public final class PriceEntry {
    public CalendarDate date;
    public int price;
}

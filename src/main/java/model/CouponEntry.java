package model;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One day-of-month entry of a bond order's schedule (BondOrderView.quoteHolder.quoteMap, keyed by
 * the day that the form's day checkboxes carry as tag). ScreenUpdateTask4 shows the earliest date
 * among the checked days. Nothing in the tree fills the map yet (its reply parser is missing).
 */
public final class CouponEntry {
    public CalendarDate date;
}

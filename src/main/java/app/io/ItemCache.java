package app.io;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.ViewUtils;

import java.util.Calendar;

/**
 * The query settings of FilterPanel2's filter form (FilterClickListener3 stores them,
 * OrderQueryRunnable sends them): the branch and stock list positions, the extra filter position
 * and the period (0-3: the last 1, 3, 6 or 12 months, 4: fromDate to toDate). They start at the
 * form's default: the last six months.
 */
public final class ItemCache {
    public int optionIndex;
    public int labelIndex;
    public int extraIndex;
    public int periodType = 2;
    public CalendarDate fromDate;
    public CalendarDate toDate = new CalendarDate();

    public ItemCache() {
        Calendar calendar = toDate.getCalendar();
        fromDate = ViewUtils.addToCalendar(calendar, Calendar.MONTH, -6, calendar);
    }
}

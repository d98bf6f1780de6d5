package app.values;

import java.util.Calendar;
import java.util.Date;

/**
 * A calendar date (year, month 1-12, day) as the server sends it: 4 bytes, the year as a
 * big-endian short, then the month and the day. Year 0 is the empty date. It prints as
 * yyyy/MM/dd. CalendarDate is the same date under the name the screens use; BuildDate and ChartKey
 * add a time of day (hour, minute, second), which a plain date leaves at 0.
 */
public class DateValue {
    /** Length of a date's byte form. */
    public static final int LENGTH = 4;

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    /** Today. */
    public DateValue() {
        this(Calendar.getInstance());
    }

    public DateValue(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Reads the 4-byte form from the start of the array. */
    public DateValue(byte[] bytes) {
        this(((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff), bytes[2] & 0xff, bytes[3] & 0xff);
    }

    /** The calendar's date, with its time of day when withTime is set. */
    protected DateValue(Calendar calendar, boolean withTime) {
        this(calendar);
        if (withTime) {
            this.hour = calendar.get(Calendar.HOUR_OF_DAY);
            this.minute = calendar.get(Calendar.MINUTE);
            this.second = calendar.get(Calendar.SECOND);
        }
    }

    public DateValue(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The 4-byte form: year (big-endian short), month, day. */
    public byte[] toBytes() {
        return new byte[] {(byte) (year >> 8), (byte) year, (byte) month, (byte) day};
    }

    public byte[] encode() {
        return toBytes();
    }

    /** A calendar set to this date and time of day, milliseconds 0. */
    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }

    public Calendar getCalendar() {
        return toCalendar();
    }

    public Calendar asValue() {
        return toCalendar();
    }

    public Date getDate() {
        return toCalendar().getTime();
    }

    /** True for the empty date (year 0), e.g. a field the server left blank. */
    public boolean isEmpty() {
        return year == 0;
    }

    /** isEmpty under the name the list cells (ScreenAdapter 6) test a blank date by. */
    public boolean isBlank() {
        return isEmpty();
    }

    public boolean isNull() {
        return isEmpty();
    }

    /** isEmpty() under the name the bond info panel (RecordTask 5) calls. */
    public boolean c() {
        return isEmpty();
    }

    public boolean isAbsent() {
        return isEmpty();
    }

    public boolean hasValue() {
        return !isEmpty();
    }

    /** True when the date is empty or lies before today. */
    public boolean isExpired() {
        if (isEmpty()) {
            return true;
        }
        DateValue today = new DateValue();
        return dayNumber() < today.dayNumber();
    }

    /** yyyyMMdd, e.g. 20140701: a key that sorts in date order as a string. */
    public String getKey() {
        return pad(year, 4) + pad(month, 2) + pad(day, 2);
    }

    public String toKeyString() {
        return getKey();
    }

    public String toKey() {
        return getKey();
    }

    /** True when other holds the same calendar day. */
    public boolean matches(DateValue other) {
        return other != null && dayNumber() == other.dayNumber();
    }

    /** The name the chart's tick handlers use for matches. */
    public boolean sameDay(DateValue other) {
        return matches(other);
    }

    /** The sector screens' name for matches. */
    public boolean isSameDay(DateValue other) {
        return matches(other);
    }

    /** The display form, yyyy/MM/dd (toString). */
    public String format() {
        return toString();
    }

    public String toDisplayString() {
        return toString();
    }

    /** yyyymmdd as one number, so dates compare in calendar order. */
    protected int dayNumber() {
        return year * 10000 + month * 100 + day;
    }

    protected static String pad(int value, int width) {
        String text = Integer.toString(value);
        while (text.length() < width) {
            text = "0" + text;
        }
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DateValue)) {
            return false;
        }
        DateValue other = (DateValue) o;
        return year == other.year && month == other.month && day == other.day && hour == other.hour
                && minute == other.minute && second == other.second;
    }

    @Override
    public int hashCode() {
        return dayNumber() * 31 + hour * 3600 + minute * 60 + second;
    }

    /** yyyy/MM/dd, e.g. 2014/07/01. */
    @Override
    public String toString() {
        return pad(year, 4) + "/" + pad(month, 2) + "/" + pad(day, 2);
    }
}

package app.values;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

import java.util.Calendar;

/**
 * A time of day (hour, minute, second) that keys chart points and trading windows. Its byte form
 * is 3 bytes: hour, minute, second. first and third are the hour and the second under the names
 * the period settings read them by. Keys (getKey and its aliases) are "HHmmss", so they sort in
 * time order as strings; toHhmm and its aliases give hour * 100 + minute, the form of the
 * sessions' open and close times (845 for 08:45).
 */
public class ChartKey extends CalendarDate {
    /** Length of a time's byte form. */
    public static final int TIME_LENGTH = 3;

    public int first;
    public int third;

    /** The time now. */
    public ChartKey() {
        this(Calendar.getInstance());
    }

    public ChartKey(Calendar calendar) {
        super(calendar, true);
        this.first = hour;
        this.third = second;
    }

    /** Reads hour, minute and second from bytes offset to offset + 2. */
    public ChartKey(int offset, byte[] bytes) {
        this(bytes[offset] & 0xff, bytes[offset + 1] & 0xff, bytes[offset + 2] & 0xff);
    }

    public ChartKey(int hour, int minute) {
        this(hour, minute, 0);
    }

    public ChartKey(int hour, int minute, int second) {
        super(0, 0, 0);
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.first = hour;
        this.third = second;
    }

    @Override
    public byte[] toBytes() {
        return new byte[] {(byte) hour, (byte) minute, (byte) second};
    }

    /** Today at this time of day. */
    @Override
    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public boolean isEmpty() {
        return hour == 0 && minute == 0 && second == 0;
    }

    /** HHmmss. */
    public String getKey() {
        return pad(hour, 2) + pad(minute, 2) + pad(second, 2);
    }

    public String toKeyString() {
        return getKey();
    }

    public String toKey() {
        return getKey();
    }

    public String asKey() {
        return getKey();
    }

    /** hour * 100 + minute, e.g. 1330 for 13:30. */
    public int toHhmm() {
        return hour * 100 + minute;
    }

    public int toMinutes() {
        return toHhmm();
    }

    public int getMinutes() {
        return toHhmm();
    }

    public int getTime() {
        return toHhmm();
    }

    /** hour * 10000 + minute * 100 + second, e.g. 133005. */
    public int toInt() {
        return toHhmm() * 100 + second;
    }

    /** HH:mm, e.g. 08:45. */
    public String toText() {
        return pad(hour, 2) + ":" + pad(minute, 2);
    }

    public String format() {
        return toText();
    }

    public String formatTime() {
        return toText();
    }

    public String toTimeString() {
        return toText();
    }

    /** HH:mm:ss. */
    @Override
    public String toString() {
        return toText() + ":" + pad(second, 2);
    }
}

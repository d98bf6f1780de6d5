package app.values;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

import java.util.Calendar;

/**
 * A date with a time of day, e.g. the server clock and chart bar times. Its byte form is 7 bytes:
 * the 4-byte date, then the 3-byte time. date and time are the two parts as their own values
 * (value and a are the date part under other names); toKey gives "yyyyMMddHHmmss", which sorts in
 * time order as a string.
 */
public class BuildDate extends CalendarDate {
    /** Length of the byte form. */
    public static final int BUILD_LENGTH = 7;

    public CalendarDate date;
    public ChartKey time;
    public CalendarDate value;
    public CalendarDate a;

    public BuildDate(Calendar calendar) {
        super(calendar, true);
        setParts();
    }

    /** Reads the 7-byte form from the start of the array. */
    public BuildDate(byte[] bytes) {
        super(bytes);
        hour = bytes[4] & 0xff;
        minute = bytes[5] & 0xff;
        second = bytes[6] & 0xff;
        setParts();
    }

    /** The date, at midnight. */
    public BuildDate(int year, int month, int day) {
        super(year, month, day);
        setParts();
    }

    /** A date with its time of day (a minute bar's time, ResponseDispatcher.applyIntervalBar). */
    public BuildDate(int year, int month, int day, int hour, int minute, int second) {
        super(year, month, day);
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        setParts();
    }

    private void setParts() {
        date = new CalendarDate(year, month, day);
        time = new ChartKey(hour, minute, second);
        value = date;
        a = date;
    }

    @Override
    public byte[] toBytes() {
        byte[] out = new byte[BUILD_LENGTH];
        System.arraycopy(date.toBytes(), 0, out, 0, LENGTH);
        System.arraycopy(time.toBytes(), 0, out, LENGTH, ChartKey.TIME_LENGTH);
        return out;
    }

    /** yyyyMMddHHmmss. */
    @Override
    public String getKey() {
        return date.getKey() + time.getKey();
    }

    /** yyyy/MM/dd HH:mm:ss. */
    @Override
    public String toString() {
        return date + " " + time;
    }

    /** The same text as toString, under the name the chart panels read it by. */
    public String toDateTimeString() {
        return toString();
    }
}

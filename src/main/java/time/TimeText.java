package time;

import java.util.Calendar;

/**
 * A time of day taken from a calendar, shown as HH:mm:ss (09:05:30).
 */
public final class TimeText {
    public final int hour;
    public final int minute;
    public final int second;

    public TimeText(Calendar calendar) {
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.second = calendar.get(Calendar.SECOND);
    }

    @Override
    public String toString() {
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /** The same HH:mm:ss text (OrderScreenClickListener's session hours message). */
    public String format() {
        return toString();
    }
}

package app.values;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import java.util.Calendar;
import org.junit.Test;

/** The date and time values the replies are read into and the requests and lists are built from. */
public class DateValueTest {

    /** 4-byte date: big-endian year, month, day; prints yyyy/MM/dd; year 0 is the empty date. */
    @Test
    public void dateBytesAndText() {
        byte[] bytes = {0x07, (byte) 0xDE, 7, 1};
        DateValue date = new DateValue(bytes);
        assertEquals("2014/07/01", date.toString());
        assertArrayEquals(bytes, new CalendarDate(2014, 7, 1).toBytes());
        assertEquals(date, new CalendarDate(bytes));
        assertTrue(new CalendarDate(0, 0, 0).isEmpty());
        assertFalse(date.isEmpty());
    }

    /** Date ranges shift a calendar and read it back; month ends clamp, and the past is expired. */
    @Test
    public void calendarArithmetic() {
        Calendar calendar = new CalendarDate(2024, 3, 31).toCalendar();
        calendar.add(Calendar.MONTH, -1);
        assertEquals("2024/02/29", new CalendarDate(calendar).toString());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("2024/03/01", new DateValue(calendar).toString());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(new CalendarDate(yesterday).isExpired());
        assertFalse(new CalendarDate().isExpired());
        assertTrue(new CalendarDate().matches(new DateValue(Calendar.getInstance())));
    }

    /** 3-byte time and 7-byte date-time: keys sort as strings, hhmm compares with session times. */
    @Test
    public void timeAndDateTime() {
        ChartKey time = new ChartKey(4, new byte[] {0, 0, 0, 0, 9, 5, 3});
        assertEquals("09:05", time.toText());
        assertEquals("09:05:03", time.toString());
        assertEquals("090503", time.getKey());
        assertEquals(905, time.toHhmm());
        assertArrayEquals(new byte[] {9, 5, 3}, time.toBytes());

        byte[] bytes = {0x07, (byte) 0xE8, 12, 31, 23, 59, 58};
        BuildDate stamp = new BuildDate(bytes);
        assertEquals("2024/12/31 23:59:58", stamp.toString());
        assertEquals("20241231235958", stamp.toKey());
        assertArrayEquals(bytes, stamp.toBytes());
        assertTrue(stamp.toKey().compareTo(new BuildDate(new CalendarDate(2025, 1, 1).toCalendar()).toKey()) < 0);
        assertEquals(23, stamp.toCalendar().get(Calendar.HOUR_OF_DAY));
    }
}

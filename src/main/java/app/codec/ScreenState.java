package app.codec;

import app.values.DateValue;

/**
 * All date parts start at zero and date at null; nothing checks their ranges.
 */
public final class ScreenState {
   public int year;
   public DateValue date;
   public int month;
   public int day;
   public int hour;
   public int minute;
   public int second;
}

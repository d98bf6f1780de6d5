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

   // Fields the screens read and write under these names.
   public int changeRatio;
   public int close;
   public int high;
   public int low;
   public int price;
   public int volume;
}

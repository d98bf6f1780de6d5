package app.codec;

import app.values.DateValue;

/**
 * Longs start at zero and dates at null; nothing checks that start precedes end.
 */
public final class TimeRange {
   /** The period's first and last day (ResponseTask6's "04" block, 4-byte dates). */
   public com.teltanor.etrade.tw.screen.function.CalendarDate startTime;
   public com.teltanor.etrade.tw.screen.function.CalendarDate endTime;
   public long step;
   public DateValue startDate;
   public DateValue endDate;
   public long count;

   // Fields the screens read and write under these names.
   public long closeValue;
   public long highValue;
   public long lowValue;
   public long openValue;
}

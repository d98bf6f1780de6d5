package app.codec;

import app.values.DateValue;

/**
 * Longs start at zero and dates at null; nothing checks that start precedes end.
 */
public final class TimeRange {
   public long startTime;
   public long endTime;
   public long step;
   public DateValue startDate;
   public DateValue endDate;
   public long count;
}

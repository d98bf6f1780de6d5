package app.codec;

import app.values.BuildDate;
import app.values.ChartKey;
import app.values.DateValue;

/**
 * All references start null and time zero; nothing here relates the two keys.
 */
public final class MarketSnapshot {
   public com.teltanor.etrade.tw.screen.function.CalendarDate date;
   public BuildDate buildDate;
   public ChartKey openKey;
   public ChartKey closeKey;
   public long time;

   /** Device clock minus server clock, in ms (PacketCodec.parseClockInfo). */
   public long offsetMillis;

   // The same values under the names the screens read them by (set by fillNames()).
   /** openKey and closeKey: the trading session's start and end times. */
   public ChartKey startTime, start;
   public ChartKey endTime, end;
   /** offsetMillis. */
   public long timeOffset, offset;
   /** date: the day the window belongs to (the order tab's currentRange.key). */
   public com.teltanor.etrade.tw.screen.function.CalendarDate key;

   /** Copies the parsed values into the screens' names. */
   public void fillNames() {
      startTime = start = openKey;
      endTime = end = closeKey;
      timeOffset = offset = offsetMillis;
      key = date;
   }
}

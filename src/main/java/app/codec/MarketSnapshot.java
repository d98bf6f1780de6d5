package app.codec;

import app.values.BuildDate;
import app.values.ChartKey;
import app.values.DateValue;

/**
 * All references start null and time zero; nothing here relates the two keys.
 */
public final class MarketSnapshot {
   public DateValue date;
   public BuildDate buildDate;
   public ChartKey openKey;
   public ChartKey closeKey;
   public long time;

   /** Device clock minus server clock, in ms (PacketCodec.parseClockInfo). */
   public long offsetMillis;
}

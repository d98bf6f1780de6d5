package app.codec;

import app.values.BuildDate;

/**
 * Plain holder; start stays null and the numbers zero until set.
 */
public final class Interval {
    public int startMinute;
    public int endMinute;
    public int span;
    public int step;
    public long value;
    public BuildDate start;

   // Fields the codec reads and writes under these names.
   public int close;
   public BuildDate date;
   public int high;
   public int low;
   public int open;
   public long volume;

   // Fields the screens read and write under these names.
   public BuildDate range;

   // The history reply's names for date and close (MarketDataTask.updateHistoryList); fillNames copies them.
   public BuildDate dateKey;
   public int closePrice;

   /** Copies the parsed date and close into the names the history chart reads. */
   public void fillNames() {
      dateKey = date;
      closePrice = close;
   }
}

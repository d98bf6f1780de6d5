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
   /**
    * The bar as the quote card's mini chart (ChartUpdateTask 15) plots it: price is the close and
    * entry.record the bar's date, keyed by its text, labelled with its month number where the
    * month changes (labelText is year and month).
    */
   public int price;
   public final Entry entry = new Entry();

   public static final class Entry {
      public Label record;
   }

   public static final class Label {
      public final BuildDate date;
      public final int code;

      public Label(BuildDate date) {
         this.date = date;
         this.code = date.month;
      }

      public String labelText() {
         return date.year + "/" + date.month;
      }

      @Override
      public String toString() {
         return date.toString();
      }
   }

   public void fillNames() {
      dateKey = date;
      range = date;
      closePrice = close;
      price = close;
      entry.record = new Label(date);
   }
}

package app.codec;

import app.values.DateValue;

/**
 * Hour, minute and timestamp are independent; nothing here keeps them consistent with date.
 */
public final class DailyBar
{
  public DateValue date;
  public int hour;
  public int minute;
  public long timestamp;

   // Fields the codec reads and writes under these names.
   public long amount;
   public int price;
   public int quantity;

   // Fields the screens read and write under these names.
   public long referencePrice;
   public long volume;

   // The sector screens' names for the point's prices (scaled ints): the day's close (last) price,
   // open, high and low as ConfirmScreen.parseModels reads them, and the base (reference) price.
   public int basePrice, closePrice, openPrice, highPrice, lowPrice;
}

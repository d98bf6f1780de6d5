package app.codec;

/**
 * Plain holder; name starts null, numeric fields at zero.
 */
public final class QuotePriceUpdate
{
  public byte kind;
  public String name;
  public long id;
  public int order;
  public int zone;

   // Fields the codec reads and writes under these names.
   public long amount;
   public String code;
   public int firstCount;
   public int secondCount;
   public byte type;

   // The index row's names in the watchlist (QuoteUpdateTask kind 10), set by fillNames(): the
   // market is the type byte, the reference and alternative prices the two ints after the amount.
   public byte market;
   public int refIndex;
   public int altPrice;

   public void fillNames() {
      market = type;
      refIndex = firstCount;
      altPrice = secondCount;
   }
}

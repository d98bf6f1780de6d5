package app.codec;

/**
 * Nothing here keeps totals consistent with counts; all start at zero.
 */
public final class Counters
{
  public int count;
  public long total;
  public int hits;
  public long hitTotal;
  public int misses;
  public long missTotal;
  public int errors;

   // Fields the screens read and write under these names.
   public int buyCount;
   public long buyVolume;
   public int otherCount;
   public long otherVolume;
   public int price;
   public int sellCount;
   public long sellVolume;
}

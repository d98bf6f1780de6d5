package app.codec;

/**
 * Plain holder; nothing here checks that start precedes end or bounds interval.
 */
public final class MarketStatistics
{
  public byte kind;
  public String name;
  public short interval;
  public byte days;
  public byte start;
  public byte end;
  public int first;
  public int second;
  public int third;
  public int fourth;
  public int count;

   // Fields the codec reads and writes under these names.
   public short checksum;
   public byte flagA;
   public byte flagB;
   public byte flagC;
   public String signature;
   public int sizeA;
   public int sizeB;
   public int sizeC;
   public int sizeD;
   public int sizeE;
   public byte version;

   // The same slots under the names the screens read them by (set by fillNames()).
   /** version: the market byte; signature: the stock code. */
   public byte market;
   public String code;
   /** checksum: -1 on a session reset. */
   public int mode;
   /** flagA..flagC: the time as hour, minute and second. */
   public int keyFirst;
   public int keySecond;
   public int keyThird;
   /** sizeA..sizeE: the counts of rising, falling, limit-up, limit-down and unchanged stocks. */
   public int upCount;
   public int downCount;
   public int limitUpCount;
   public int limitDownCount;
   public int flatCount;
   public int tradeCount;
   public int bidVolume;
   public int bidCount;
   public int askVolume;
   public int askCount;

   /** Copies the slots the codec read into the screens' names. */
   public void fillNames() {
      market = version;
      code = signature;
      mode = checksum;
      keyFirst = flagA;
      keySecond = flagB;
      keyThird = flagC;
      upCount = tradeCount = sizeA;
      downCount = bidVolume = sizeB;
      limitUpCount = bidCount = sizeC;
      limitDownCount = askVolume = sizeD;
      flatCount = askCount = sizeE;
   }
}

package app.codec;

import java.util.ArrayList;

public final class TickList
{
  public byte kind;
  public String name;
  public int id;
  public int order;
  public int zone;
  public short level;
  public long start;
  public long end;
  public long length;
  public int count;
  /**
   * Final and created empty per instance; callers add stops in place.
   */
  public final ArrayList stops;
  
  public TickList()
  {
    stops = new ArrayList();
  }

   // Fields the codec reads and writes under these names.
   public long amount;
   public String code;
   public final java.util.ArrayList costs = new java.util.ArrayList();
   public int highPrice;
   public short lot;
   public int lowPrice;
   public int openPrice;
   public long turnover;
   public long volume;

   // Fields the screens read and write under these names.
   /** The route's ticks (costs) under the names the tick list and its pager read. */
   public final ArrayList ticks = costs;
   public final ArrayList items = costs;
   // The header as the tick list (ScreenAdapter kind 1, ProgressTabView) reads it; fillNames()
   // copies the slots parseServiceList reads: the three prices after the code are the reference
   // and the two limits, the short after them the decimals, the first byte the market.
   public int referencePrice, upperLimit, lowerLimit;
   public short decimalPlaces;
   public int priceDivisor;
   public long totalVolume, upVolume, downVolume;
   public byte market;

   public void fillNames() {
      referencePrice = openPrice;
      upperLimit = highPrice;
      lowerLimit = lowPrice;
      decimalPlaces = lot;
      priceDivisor = kind;
      market = kind;
      totalVolume = volume;
      for (Object cost : costs) {
         ((TickEntry) cost).fillNames();
      }
   }
}

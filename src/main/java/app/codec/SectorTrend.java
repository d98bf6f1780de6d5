package app.codec;

import java.util.ArrayList;

/**
 * The items list is final and starts empty; other fields start unset.
 */
public final class SectorTrend
{
  public byte kind;
  public String code;
  public String name;
  public short zone;
  public byte level;
  public final ArrayList items = new ArrayList();

   // Fields the codec reads and writes under these names.
   public short decimals;
   // The day rows parseModels adds; the same list as items, which the sector screens read.
   public final java.util.ArrayList entries = items;
   public byte flag;
   public byte market;

   // The day rows (DailyBar) under the name the sector list reads; the same list as entries.
   public final java.util.ArrayList departures = entries;
   // code and name under the names the stock lists read (ConfirmScreen.parseModels fills them).
   public String symbol, stockId, stockName;

   // The scales the sector screens decode with: the price decimals (= decimals, set by the parser)
   // and the volume scale, which the reply does not carry (0: volumes as sent).
   public short priceScale, volumeScale;
}

package app.codec;

import app.values.ChartKey;

/** Filled by the codec. */
public final class QuoteDetail {
    public byte market;
    public String code;
    public String name;
    public int price;
    public int open;
    public int high;
    public int low;
    public long volume;
    public short decimals;
    public int prevClose;
    public byte status;
    public String fullName;
    public ChartKey listDate;
    public int buyPrice;
    public int sellPrice;
    public int upLimit;
    public int downLimit;
    public int average;
    public long amount;
    public long totalShares;
    public int buyVolume;
    public int sellVolume;
    public long floatShares;
    public byte kind;
    public long marketValue;
    public byte suspendFlag;
    public int turnoverRate;
    public int peRatio;
    public int amplitude;
    public short lotSize;
    public int volumeRatio;
    public int netAsset;
    public int earnings;

   // Fields the screens read and write under these names.
   public long absValue;
   public int altPrice;
   public int aux;
   public long basePrice;
   public int buyCount;
   public int change;
   public int changeRate;
   public ChartKey chartKey;
   public int displayPrice;
   public int flags;
   public int lastPrice;
   public int lastQuantity;
   public long lastTime;
   public long lastValue;
   public int lastVolume;
   public int latestPrice;
   public int level1;
   public int level10;
   public int level2;
   public int level3;
   public int level4;
   public int level5;
   public int level6;
   public int level7;
   public int level8;
   public int level9;
   public long limit;
   public long lowerPrice;
   public int minMarker;
   public int mode;
   public int priceIndex;
   public long ratio1;
   public long ratio2;
   public long ratio3;
   public long ratio4;
   public long ratio5;
   public int refIndex;
   public int refPrice;
   public int referencePrice;
   public int reserved1;
   public int reserved2;
   public int reserved3;
   /** The close the pivot levels start from and the market format they are shown with (PivotView). */
   public int close, format;
   public int sellCount;
   /**
    * The stock list's column 27 count (consecutive rises/falls, signed; -32768 = no value, as
    * QuoteUpdateTask resets it). A short, as StockListAdapter shows it.
    */
   public short shortFill;
   public int signBit;
   public int tickCount;
   public long totalAmount;
   public long totalVolume;
   public int tradeAmount;
   public ChartKey tradeTime;
   public int tradeVolume;
   public long upperPrice;

   // The quote screens' names (lists, grids, order forms). Prices are scaled ints decoded
   // with a short count of decimals and an int market code, as AppUtils takes them.
   public int askPrice, bidPrice, openPrice, highPrice, lowPrice, averagePrice, estimatedPrice,
           estimatedHigh, estimatedLow, settlementPrice, sessionPrice, extendedPrice1,
           extendedPrice2, extendedPrice3, settlePrice, upperLimit, lowerLimit, highLimit, lowLimit,
           diff, closeVolume, openInterestChange, referenceOverride;
   public short precision, priceDecimals, decimalCode, priceScale, tickScale, rankChange;
   public int scale, priceFraction, decimalScale, priceType, volumeScale, turnover,
           turnoverExponent, tickSide;
   public long askVolume, bidVolume, previousVolume, openInterest, tickVolume, dealCount,
           tradeCount, lotCount, unitSize, totalValue;
   public byte type, category;
   public String symbol, label, remark, note, extra;
   public ChartKey nameInfo;

   /**
    * A quote push merged by QuoteUpdateTask 16 (its price as displayPrice, the day's amount as totalAmount and its
    * trades as tickCount), under the names the stock list's cells read (StockListAdapter: lastPrice, amount,
    * tradeCount).
    */
   public void followPush() {
      if (displayPrice != 0) lastPrice = displayPrice;
      if (totalAmount != 0) amount = totalAmount;
      tradeCount = tickCount;
   }
}

package app.codec;

/** 種別・文字列・数値フィールドと 2 つのサブブロック。 */
public final class ProductOrderInfo {
    public byte kind;
    public String label;
    public String title;
    public String code;
    public String name;
    public String subtitle;
    public byte mode;
    /**
     * Both sub-blocks are final and created with the header, so they are never null.
     */
    public final CharFlagRecord charFlags = new CharFlagRecord();
    public final ObjectPool pool = new ObjectPool();
    public int versionA, versionB, versionC;
    public short flags;
    public short sizeA, sizeB;
    public int countA, countB, countC, countD, countE;

   // Fields the codec reads and writes under these names.
   public String code2;
   public byte flag;
   public short short2;
   public short short3;
   public short shortValue;
   public String tag;
   public int value1;
   public int value2;
   public int value3;
   public int value4;
   public int value5;
   public int value6;
   public int value7;
   public int value8;
   public final DetailSpec detailSpec = new DetailSpec();
   public final AltSpec altSpec = new AltSpec();

   /** The part that follows variant byte 1. */
   public static final class DetailSpec {
      public char code1, code2, code3, code4, code5;
      public byte flag1, flag2, flag3;
   }

   /** The part that follows variant byte 4. */
   public static final class AltSpec {
      public String code;
      public int count;
   }

   // Fields the screens read and write under these names.
   /** The price-format code AppUtils.formatDecimal takes (ActionClickListener's price ladder). */
   public int format;
   public int altCode;
   public int altPrice;
   public long basePrice;
   public String contractMonth;
   public int decimalOverride;
   public int decimalType;
   public int decimals;
   public int defaultDecimals;
   public String displayCode;
   public long downPrice;
   public int filterMode;
   public String groupCode;
   public String groupKey;
   public long highPrice;
   public int lastPrice;
   public int latestPrice;
   public int limitDown;
   public long limitDownPrice;
   public int limitUp;
   public long limitUpPrice;
   public short lotSize;
   public long lowPrice;
   public int lowerLimit;
   public long lowerPrice;
   public int marginSize;
   public byte market;
   public byte marketType;
   public short maxLots;
   public short maxQuantity;
   public long midPrice;
   public long openPrice;
   public int orderPrice;
   /** The product's contract period (kind and code; PacketCodec.parseExtendedRecords reads them after code2). */
   public final model.PeriodKey period = new model.PeriodKey();
   public int precision;
   public int price;
   public int priceDecimals;
   public int priceDigits;
   public int priceFormat;
   public int priceOverride;
   public int priceScale;
   public String productId;
   public long quantity;
   public double ratio;
   public long rawPrice;
   public int refPrice;
   public int referencePrice;
   public int scale;
   public int strike;
   public String symbol;
   public short tickCode;
   public int tickSize;
   public byte tickType;
   public byte tradeKind;
   public byte unit;
   public String unitLabel;
   public short unitMultiplier;
   public long upPrice;
   public int upperLimit;
   public long upperPrice;
   public int volumeDecimals;
   public int pageIndex;
   public long totalRows;

   // More fields the order screens read under these names.
   public byte category;
   public byte type;
   public byte stockCode;
   public String prefix = "";
   public String detail = "";
   public String stockId = "";
   public String contractCode = "";
   public String marketCode = "";
   public String displayName = "";
   public int status;
   public int displayPrice;
   public int currentPrice;
   public long account;
   public int overridePrice;
   public int referenceOverride;
   public int priceFallback;
   public int bidPrice;
   public int askPrice;
   public int highLimit;
   public int lowLimit;
   public int tickUnit;
   public int priceUnit;
   public int decimalPlaces;
   public int displayMode;
   public int displayDecimals;
   public int defaultQuantity;
   public int defaultVolume;
   public short maxVolume;
   public short maxLength;
   public short volumeUnit;
   public CharFlagRecord flagRecord = charFlags;
   public final java.util.ArrayList entries = new java.util.ArrayList();
   public final java.util.ArrayList legs = new java.util.ArrayList();

   /**
    * Copies the slots PacketCodec.parseExtendedRecords fills into the names the order screens read
    * (UiTask 23, OrderFormClickListener 4, OrderParams, ActionClickListener8): market byte, code and
    * name; value1..3 = reference, limit up and limit down, shortValue = price decimals, value4..7 =
    * open, high, last and low prices; flag = product type; short2 = shares per lot, short3 = most
    * lots per order; label = price currency; the variant-1 part = the margin and short terms.
    */
   public void bindNames() {
      category = market = kind;
      symbol = prefix = marketCode = stockId = code;
      detail = displayName = name;
      refPrice = referencePrice = value1;
      limitUp = value2;
      limitDown = value3;
      // the prices S1000's estimate takes for its price types (TradeOrderScreen2.updateAmount): limit up, flat, limit down
      upPrice = value2;
      downPrice = value1;
      midPrice = value3;
      // the option form's names (OrderButtonListener 2): highLimit the lowest price it takes, lowLimit the highest
      highLimit = value3;
      lowLimit = value2;
      // the price it puts back after a refused one: the last price, else the reference (as the futures form's)
      overridePrice = value6;
      basePrice = value1;
      maxLength = shortValue;
      scale = decimals = priceDecimals = shortValue;
      lastPrice = price = latestPrice = value6 != 0 ? value6 : value1;
      openPrice = value4;
      highPrice = value5;
      lowPrice = value7;
      flags = type = flag;
      lotSize = volumeUnit = unitMultiplier = short2;
      ratio = short2;
      maxQuantity = short3;
      unitLabel = label;
      charFlags.primaryType = detailSpec.code1;
      charFlags.secondaryType = detailSpec.code2;
      charFlags.primaryPercent = detailSpec.flag1;
      charFlags.secondaryPercent = detailSpec.flag2;
      charFlags.autoFlag = detailSpec.code3;
      charFlags.marginFlag = detailSpec.code4;
      charFlags.cashFlag = detailSpec.code5;
      charFlags.extraFlags = detailSpec.flag3;
      // the futures form's names (StockOrderPanel2: the product lookup, the confirm's checks and the order)
      displayCode = tag;
      groupCode = code2;
      contractCode = code;
      priceScale = shortValue;
      upperLimit = value2;
      lowerLimit = value3;
      maxVolume = short3;
      // the option form's (SelectionUpdater 1, OrderButtonListener 2): the contract, its name and its price decimals
      productId = code;
      contractMonth = name;
      tickCode = shortValue;
   }
}

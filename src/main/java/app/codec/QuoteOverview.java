package app.codec;

import java.util.ArrayList;

/** 数値フィールド群＋サブブロック＋品目リスト。 */
public final class QuoteOverview {
    /**
     * The five sub-blocks and the item list are final and created with the record, so they are
     * never null. The scalar fields start at zero or null.
     */
    public String name;
    public byte kind;
    public short rank;
    public byte race;
    public byte sex;
    public short age;
    public long gold;
    public int level;
    public long exp;
    public long timeA;
    public long timeB;
    public long money;

    public byte flags;

    public int hp, mp, str, intel, agi, vit, spi, luk;

    public final CounterPair counterA = new CounterPair();

    public final WarrantUnderlying warrantUnderlying = new WarrantUnderlying();

    public final FuturesUnderlying futuresUnderlying = new FuturesUnderlying();

    public final IntQuad intQuad = new IntQuad();

    public final TailBlock tailBlock = new TailBlock();

    public final ArrayList items = new ArrayList();

   // Fields the codec reads and writes under these names (ConfirmScreen.parseMetaBlock).
   public byte market;
   public int date;
   public short decimals;
   public int price;
   public byte flag;
   public int prevClose;
   public long totalShares;
   public short lotSize;
   public long floatShares;
   public long marketValue;
   public byte detailType;
   public final BondDetail bondDetail = new BondDetail();
   public final OptionDetail optionDetail = new OptionDetail();
   public final IndexDetail indexDetail = new IndexDetail();
   public final StockDetail stockDetail = new StockDetail();
   public final FundDetail fundDetail = new FundDetail();

   public static final class StockDetail {
       public long capital;
       public int rank;
   }

   public static final class FundDetail {
       public int id;
       public byte state;
       public String managerCode;
       public String name;
       public int scale;
       public short decimals;
       public int startDate;
       public int endDate;
   }

   public static final class BondDetail {
       public long faceValue;
       public byte state;
       public String underlyingCode;
       public short decimals;
       public int maturityDate;
   }

   public static final class IndexDetail {
       public int upCount;
       public int downCount;
       public int flatCount;
       public int total;
   }

   public static final class OptionDetail {
       public int startDate;
       public int endDate;
       public String unitCode;
       public String name;
       public String fullName;
       public int multiplier;
       public int strikePrice;
       public byte flag;
       public String type;
       public String style;
       public String side;
       public char mark;
   }
   public final ArrayList levels = new ArrayList();

   // Fields the screens read and write under these names.
   public long amount;
   public int ask;
   public int bid;
   public double changeRate;
   public int close;
   public String code;
   /** The product code again, under the name the fund detail view (Key=17 FundID) reads. */
   public String fundId;
   public int high;
   public int lastPrice;
   public long lastVolume;
   public int low;
   public int open;
   public int referenceAsk;
   public int referenceBid;
   public int referencePrice;
   public long referenceVolume;
   public int status;
   public int time;
   public long totalAmount;
   public long totalVolume;
   public int tradeCount;
   public long volume;
   public int volumeSide;

   // The names the quote views read (Overall_2031_v2, LineQuote, StockDetailView, ChartUpdateTask).
   // fillNames() copies the slots the codec and the update steps write into them.
   public byte type;
   public int reference;
   public int openPrice, highPrice, lowPrice;
   /** The change rate (changeRate, hundredths of a percent); Short.MIN_VALUE when there is none. */
   public int indicator = Short.MIN_VALUE;
   public int upperLimit, lowerLimit, limitUp, limitDown;
   public int averagePrice;
   public byte tickType;
   public short scale;
   public long shareBase, shareCount;
   public String symbol;
   public int formatMode;
   public short decimalDigits;
   public int priceUnit;
   public int maxPrice, minPrice;
   /** The sub-blocks and the daily bars under the readers' names (the same objects). */
   public final CounterPair counterPair = counterA;
   public final CounterPair counters = counterA;
   public final IntQuad quad = intQuad;
   public final ArrayList bounds = items;
   public final Detail detail = new Detail();

   /** The product detail the stock detail view shows. */
   public static final class Detail {
       public String typeCode = "";
       public String categoryCode = "";
       public String disclosureCode = "";
       public String statusCode = "";
       public String marketName = "";
       public String marketSuffix = "";
       public String exchangeStart = "";
       public String exchangeEnd = "";
       public String riskLevel = "";
       public int turnoverFlag;
       public int firstPercent;
       public int secondPercent;
   }

   /** Copies the written slots into the readers' names; the views call it before they draw. */
   public void fillNames() {
      type = kind;
      symbol = code;
      if (referencePrice == 0) {
         referencePrice = prevClose;
      }
      reference = referencePrice;
      // The day's range takes in each trade the pushes bring (lastPrice).
      if (lastPrice != 0 && (low == 0 || lastPrice < low)) low = lastPrice;
      if (lastPrice > high) high = lastPrice;
      openPrice = open;
      highPrice = high;
      lowPrice = low;
      decimalDigits = decimals;
      formatMode = market;
      limitUp = upperLimit;
      limitDown = lowerLimit;
      // The change rate of the last trade against the reference, in hundredths of a percent.
      if (lastPrice != 0 && referencePrice != 0) changeRate = (lastPrice - referencePrice) * 10000L / referencePrice;
      indicator = lastPrice != 0 && referencePrice != 0 ? (int) changeRate : Short.MIN_VALUE;
      // The day's shares (its volume in lots of lotSize): their average price, at the price's
      // decimals, and their share of the shares issued.
      shareCount = totalVolume * lotSize;
      shareBase = totalShares;
      if (shareCount != 0) averagePrice = (int) Math.round(totalAmount * Math.pow(10, decimals) / shareCount);
      warrantUnderlying.fillNames();
      futuresUnderlying.fillNames();
   }
}

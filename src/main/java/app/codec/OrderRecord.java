package app.codec;

import app.values.DateValue;

/** Filled by the codec. */
public final class OrderRecord {
    public byte market;
    public String code;
    public String name;
    public int quantity;
    public short type;
    public int available;
    public byte side;
    public long cost;
    public int price;
    public long marketValue;
    public long profit;
    public int profitRate;
    public int todayBought;
    public int todaySold;
    public int frozen;
    public int pending;
    public int settled;
    public int dividend;

   // The portfolio row as DelayedAction 10/11 send it back (the portfolio detail and notice detail
   // requests): the account record, the 20-byte stock code and the 2-byte market code (BondHolding.toHolding).
   public app.records.ClientRequestItem accountItem;
   public String stockCode = "";
   public String marketCode = "";

   // Fields the screens read and write under these names.
   public String a;
   public String account;
   public long amount;
   public long ask;
   public int askPrice;
   public int askVolume;
   public String b;
   public long balance;
   public String baseCurrency;
   public long bid;
   public int bidPrice;
   public int bidVolume;
   public String branch;
   public DateValue c;
   public int change;
   public long changeRate;
   public long close;
   public long closeVolume;
   public long costInCurrency;
   public int count;
   public String currency;
   public int current;
   public DateValue d;
   public int dealAmount;
   public int dealCount;
   public int dealVolume;
   public int decimals;
   public String description;
   public int downCount;
   public long e;
   public long endTime;
   public String f;
   public double faceValue;
   public long fee;
   public char flag;
   public int flatCount;
   public int g;
   public String h;
   public long high;
   public long i;
   public String id;
   public long income;
   public long interestRate;
   public String j;
   public long k;
   public long l;
   public long lastPrice;
   public int latest;
   public int limitDownCount;
   public int limitUpCount;
   public int low;
   public long m;
   public long marketPrice;
   public long marketValueInCurrency;
   public String maturity;
   public int max;
   public DateValue n;
   public long netAmount;
   public String note;
   public DateValue o;
   public int observed;
   public long open;
   public long openVolume;
   public String orderInfo;
   public String orderNo;
   public long p;
   public DateValue priceDate;
   public int priceDecimals;
   public String priceType;
   public String product;
   public String productCode;
   public String productName;
   public String productType;
   public String q;
   public String r;
   public long ratio;
   public long refPrice;
   public int reference;
   public long referenceRate;
   public String referenceRateDate;
   public String s;
   public int scale;
   public char sellable;
   public long settlement;
   public String sideCode;
   public long smoothed;
   public long startTime;
   public DateValue status;
   public String symbol;
   public String t;
   public long tax;
   public long total;
   public long totalAmount;
   public long totalProfit;
   public long totalProfitRate;
   public int tradeCount;
   public String typeCode;
   public String u;
   public String unitLabel;
   public int upCount;
   public long v;
   public long volume;
   public byte w;
   public String x;
   public String y;
   public String z;

   // A quote row's totals and formats as the quote screens read them.
   public String text2 = "";
   public short priceScale;
   public int suffix;
   public int quantityScale;
   public long totalQty;
   public long totalVolume;
   public long buyVolume;
   public long sellVolume;
   public int pendingCount;

   // A regular-savings plan row as the plan list reads it (amounts in millionths).
   public String typeName = "";
   public int deductDay;
   public int startPeriod;
   public int endPeriod;
   public String settlementCurrency = "";
   public int riskLevel;
   public long stopAmount;
   public long stopRate;
   public String paymentType = "";
   public String paymentBank = "";
   public String paymentAccount = "";
   public String virtualAccount = "";
   public DateValue startDate = new DateValue();
   public String remark = "";
   public String source = "";

   /**
    * The quote snapshot row (BinaryCodec.parseTags: reference, decimals, open, high, last, low, bid, ask,
    * change, the bid and ask book volumes and the bid and ask book values (dollars) at the positions named
    * quantity, type, available, cost, price, marketValue, profit, profitRate, todayBought, frozen, pending,
    * settled and dividend) under the names the index and chart screens read it by.
    */
   public void fillQuoteNames() {
      reference = quantity;
      refPrice = quantity;
      decimals = priceDecimals = priceScale = type;
      open = available;
      high = openVolume = settled;
      lastPrice = observed = price;
      low = dividend;
      bid = profit;
      ask = profitRate;
      change = todayBought;
      buyVolume = frozen;
      sellVolume = pending;
      closeVolume = dividend;
   }

   /**
    * A quote push taken in by QuoteUpdateTask 17 and 25 (S2001's index panel and its index rows): the push's
    * change against the reference (change) as the price they show (QuotePanel.refreshQuote,
    * StockChartScreen.updateRow).
    */
   public void followChange() {
      price = observed = reference + change;
      lastPrice = price;
   }

   /**
    * A fund dividend as QuoteLoadTask.parseOrderRecords reads it, under the names the dividend screen's table
    * (CellViewFactory, its StateHolder2 rows) and detail read: fund code and name, the ex-dividend and payment
    * dates, units held, status ("01", "02"), dividend per unit (4 decimals), its currency and amount, the paid
    * currency and amount, the total, the exchange rate and its date, units reinvested, order number, mode ("01",
    * "02"), kind name and code ("03" web), the side (1 cash, 2 reinvested), note, remark and branch.
    */
   public FundDividend toLeg() {
      FundDividend fundDividend = new FundDividend();
      fundDividend.code = fundDividend.prefix = a;
      fundDividend.name = fundDividend.suffix = b;
      fundDividend.date = fundDividend.costNote = c;
      fundDividend.feeNote = fundDividend.payDate = d;
      fundDividend.feeValue = e;
      fundDividend.quantity = e;
      fundDividend.statusCode = fundDividend.typeCode = f;
      fundDividend.unitPrice = g;
      fundDividend.unitAmount = g;
      fundDividend.symbol = fundDividend.currencyCode = h;
      fundDividend.pricePart = fundDividend.currencyAmount = fundDividend.amount = i;
      fundDividend.marketCode = fundDividend.altCurrencyCode = j;
      fundDividend.volumeValue = fundDividend.altCurrencyAmount = k;
      fundDividend.totalValue = fundDividend.sum = l;
      fundDividend.netAmount = l;
      fundDividend.extraValue = m;
      fundDividend.extraNote = n;
      fundDividend.rawVolume = p;
      fundDividend.orderNo = q;
      fundDividend.modeCode = r;
      fundDividend.kindText = t;
      fundDividend.kindCode = u;
      fundDividend.sideFlag = fundDividend.orderStatus = w;
      fundDividend.noteText = x;
      fundDividend.infoText = fundDividend.value = y;
      fundDividend.branch = z;
      return fundDividend;
   }
}

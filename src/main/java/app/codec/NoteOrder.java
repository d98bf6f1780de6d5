package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder with independent fields; nothing here sets, checks or relates them, so object
 * fields stay null and numbers zero until assigned.
 */
public final class NoteOrder extends BondRecord
{
  public String label;
  public char grade;
  public int level;
  public String summary;
  public String detail;
  public String reference;
  public TypeTRecord type;
  public String name;
  public String code;
  public String branch;
  public DateValue start;
  public DateValue end;
  public String account;
  public String note;
  public char kind;
  public String url;
  public String title;
  public String text;
  public DateValue date;
  public int count;
  public long first;
  public long second;
  public long third;
  public long fourth;
  public int rank;
  public long amount;
  public long cost;
  public long total;
  public DateValue created;
  public String key;
  public String value;
  public String extra;

   // Fields the codec reads and writes under these names.
   public String agency;
   public long asset;
   public String consulted;
   public String destination;
   public String discount;
   public String discountType;
   public DateValue endDate;
   public String endTicks;
   public long fee;
   public long last;
   public String payload;
   public long previousTotal;
   public String query;
   public TypeTRecord record;
   public long remaining;
   public String remark;
   public String sender;
   public int sequence;
   public DateValue signDate;
   public int size;
   public String snapshot;
   public DateValue startDate;
   public int startTicks;
   public char state;
   public String stubId;
   public String subtotal;
   public String tax;
   public String time;
   public DateValue tokenDate;
   public long volume;

   // Fields the bond screens read under these names (DetailPanel, ItemBuilder, OrderListPage,
   // MultiActionClickListener).
   public String accountNo;
   public String accountType;
   public String bankName;
   public String bondType;
   public char cancelFlag;
   public char category;
   public long chargeAmount;
   public DateValue change;
   public long changePct;
   public String contractMonth;
   public long convertedAmount;
   public long costAmount;
   public long couponRate;
   public String currency;
   public int decimals;
   public String defaultAccountType;
   public DateValue deliveryDate;
   public long exchangeRate;
   public long faceAmount;
   public String fallbackCode;
   public String fallbackTypeCode;
   public long high;
   public DateValue id;
   public long interestAmount;
   public long interestRate;
   public long lastPrice;
   public long limitDown;
   public long limitUp;
   public long low;
   public DateValue margin;
   public String market;
   public String message;
   public DateValue maturityDate;
   public DateValue nextCouponDate;
   public long openInterest;
   public String orderNo;
   public char orderKind;
   public String prefix;
   public long price;
   public byte priceScale;
   public byte priceType;
   public String primaryCode;
   public String productCode;
   public long profitAmount;
   public long ratio;
   public app.records.ClientRequestItem request;
   public String serialNumber;
   public long settle;
   public long settlementAmount;
   public String settlementCurrency;
   public DateValue settlementDate;
   public String source;
   public String status;
   public String statusCode;
   public String statusText;
   public String subtitle;
   public String suffix;
   public String symbol;
   public long tradeAmount;
   public DateValue tradeDate;
   public String tripId;
   public long turnover;
   public String typeCode;
   public long units;
   public DateValue valueDate;
   public long yieldRate;

  /**
   * The note order row (RecordCodec2.parseEntries, the 0x22150016 reply of S1700 tab 3) under the names its list
   * (ItemBuilder viewType 21) and detail (OrderListPage) read, paired in reply order; kind and remark are read and
   * filled under one name. Called once a row is read.
   */
  public void fillNames() {
    name = destination;
    code = symbol = stubId;
    orderNo = agency;
    tradeDate = startDate;
    valueDate = settlementDate = deliveryDate = endDate;
    statusCode = time;
    statusText = consulted;
    orderKind = state;
    currency = query;
    settlementCurrency = snapshot;
    maturityDate = signDate;
    couponRate = interestRate = sequence;
    units = previousTotal;
    price = remaining;
    faceAmount = chargeAmount = fee;
    costAmount = tradeAmount = amount;
    yieldRate = size;
    profitAmount = interestAmount = volume;
    exchangeRate = last;
    convertedAmount = settlementAmount = asset;
    nextCouponDate = tokenDate;
    bondType = subtotal;
    typeCode = tax;
    bankName = payload;
    accountNo = sender;
    message = endTicks;
    accountType = discount;
    defaultAccountType = fallbackTypeCode = discountType;
    fillHolding();
  }

  /**
   * The same row as S3611's second tab (DetailPanel) shows it, a note held: its detail (bindResult) reads this
   * class's names, its list (GridAdapter.bindStockCell) the BondRecord names this class hides, in the reply's
   * order: name, trade and value dates, maturity, rate (thousandths of a percent), currency and settlement currency,
   * face amount, price, cost, value, kind, yield (hundredths of a percent), profit, exchange rate, next coupon date,
   * status code and name, remark, account, code and order number.
   */
  private void fillHolding() {
    super.name = destination;
    super.startDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(startDate.year, startDate.month, startDate.day);
    super.endDate = new com.teltanor.etrade.tw.screen.function.CalendarDate(endDate.year, endDate.month, endDate.day);
    change = id = startDate;
    super.issuer = super.rating = market = prefix = note = signCode = "";
    super.bondType = status = subtotal;
    super.maturity = signDate;
    super.couponRate = turnover = sequence;
    super.currency = productCode = query;
    super.settleCurrency = contractMonth = snapshot;
    super.units = openInterest = previousTotal;
    super.quantity = high = remaining;
    super.decimals = decimals = startTicks;
    super.priceType = tax;
    super.cost = settle = amount;
    super.price = low = asset;
    super.side = category = state;
    super.returnRate = changePct = size;
    super.productCode = tax;
    super.profit = lastPrice = volume;
    super.exchangeRate = limitUp = last;
    super.callDate = margin = tokenDate;
    super.flagCode = primaryCode = time;
    super.altFlagCode = fallbackCode = discountType;
    super.amount = label = consulted;
    super.remark = remark;
    super.account = subtitle = sender;
    super.productId = stubId;
    super.id = agency;
  }
}

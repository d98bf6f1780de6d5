package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder; object fields start null and numbers zero until a caller assigns them, and nothing
 * checks values.
 */
public final class EtfHolding
{
  public TypeTRecord type;
  public String name;
  public String code;
  public String branch;
  public String account;
  public long startTime;
  public long endTime;
  public DateValue date;
  public long amount;
  public long quantity;
  public long limit;
  public long offset;
  public long total;
  public long balance;
  public int count;
  public long created;
  public DateValue updated;
  public String title;
  public String description;
  public String url;
  public long size;
  public int rank;

   // Fields the screens read and write under these names.
   public long askPrice;
   public long bidPrice;
   public String channel;
   public long closePrice;
   public com.teltanor.etrade.tw.screen.function.CalendarDate expiry;
   public long fee;
   public long highPrice;
   public long limitPrice;
   public long lowPrice;
   public String market;
   public long openPrice;
   public String remark;
   public long stopPrice;
   public String symbol;
   public int tax;
   public String unit;

   // Fields filled under these names by the parsing in ResponseTask6's reply rows.
   public app.records.ClientRequestItem request;

   // Fields the quote screens read under these names (GridAdapter, QuoteDetailPanel).
   public long buyAmount;
   public long costPrimary;
   public long costSecondary;
   public String currency;
   public int decimals;
   public String dimension;
   public String id;
   public app.records.ClientRequestItem itemKey;
   public DateValue lastNote;
   public long lastQty;
   public long netValue;
   public DateValue netValueNote;
   public DateValue amountNote;
   public long prevClose;
   public long price;
   public int priceDecimals;
   public long priceDiff;
   public long priceMax;
   public long priceMin;
   public long priceRatio;
   public String primaryCurrency;
   public long profit;
   public long profitRate;
   public long rateBase;
   public long referencePrice;
   public String secondaryCurrency;
   public long sellAmount;
   public DateValue statusNullable;
   public String tradeType;
   public long valuePrimary;
   public long valueSecondary;

   /**
    * A holding of S3611's fourth tab as ResponseTask6.parseItemList reads it, under the names its detail
    * (QuoteDetailPanel.bindDetail, showDetailDialog) and list (GridAdapter kind 2) read, in the reply's order: account,
    * code and name, the two currencies, price, units and their date, average cost, cost and value in both currencies,
    * profit, its rate (hundredths of a percent), reference value and its date, reference price, remark, type and the
    * prices' decimals.
    */
   public EtfHolding fillNames() {
      itemKey = request;
      id = account = String.valueOf(request);
      name = description;
      primaryCurrency = market;
      secondaryCurrency = currency = unit;
      unit = remark;
      dimension = tradeType = channel;
      price = rateBase = openPrice;
      priceDecimals = decimals = tax;
      profitRate = sellAmount = quantity;
      netValue = prevClose = amount;
      amount = highPrice;
      amountNote = statusNullable = date;
      quantity = lowPrice;
      costPrimary = priceDiff = closePrice;
      costSecondary = priceRatio = bidPrice;
      valuePrimary = priceMin = askPrice;
      valueSecondary = priceMax = limitPrice;
      profit = buyAmount = stopPrice;
      referencePrice = lastQty = fee;
      netValueNote = lastNote = expiry;
      return this;
   }
}

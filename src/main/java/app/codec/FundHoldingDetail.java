/*
 * Carries one fund holding row from the reply parser to the holding detail and the holdings table.
 * The parser fills the row under its own names. fillNames then copies those into this class's
 * detail names and, in a second pass, into the protocol.HoldingRecord names it inherits, so one
 * object serves both views. The second pass reads values the first pass has just set, so the two
 * must run in that order and only after the row is read. settleDate and expiryDate must be
 * non-null before the call, since isEmpty is called on each.
 */
package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import app.records.ClientRequestItem;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Plain holder of many independent fields. Nothing here sets, checks or relates them: start and
 * end dates, durations and totals are not kept consistent, and object fields stay null until a
 * caller assigns them.
 */
public final class FundHoldingDetail extends protocol.HoldingRecord
{
  public char category;
  public char priority;
  public char status;
  /**
   * fillNames overwrites title and subtitle with productName and productCode, and the table pass
   * then copies them into the inherited name and code.
   */
  public String title;
  public String subtitle;
  
  public String origin;
  public String destination;
  public String routeName;
  public String routeCode;
  public String stopName;
  public String stopCode;
  
  public String lineName;
  public String lineCode;
  public char mode;
  
  public long distance;
  
  public String summary;
  public String description;
  
  public long duration;
  
  public long elapsed;
  
  public DateValue startDate;
  
  public String label;
  
  public byte weight;
  
  public String tag;
  public String note;
  
  public long started;
  public long ended;
  
  public TypeTRecord type;
  public String extra;
  public String name;
  
  public String code;
  public String branch;
  public char grade;
  public String reference;
  /**
   * fillNames sets endDate to expiryDate and later copies it into lastDate, so a value set here
   * before the call is lost.
   */
  public DateValue endDate;
  
  public BuildDate buildDate;
  
  public String url;
  public String host;
  
  public long amount;
  public DateValue dueDate;
  public byte level;
  public long count;
  public long total; 
  
  public long pending;
  public long queued;
  public String info;
  public byte flag;
  
  public long elapsedtotal;
  
  public DateValue validdate;
  
  public long cost;
  
  public String alias;
  
  public long begin;
  public long finish;
  public DateValue expiry;

   // Fields the screens read and write under these names.
   public String accountNo;
   public String agentBranch;
   public String agentName;
   public String agentNo;
   public String areaCode;
   public String branchCode;
   public String brokerName;
   public String brokerNo;
   public char cancelFlag;
   public int channel;
   public String comment;
   public char confirmFlag;
   public String contractNo;
   public long counterpartAmount;
   public String counterpartCurrency;
   public CalendarDate counterpartDate;
   public String counterpartName;
   public long counterpartQuantity;
   public byte counterpartType;
   public String currency;
   public long exchangeRate;
   public CalendarDate expiryDate;
   public long fee;
   public long grossAmount;
   public long interest;
   public long localAmount;
   public String marketCode;
   public long maxAmount;
   public long minAmount;
   public long netAmount;
   public String orderNo;
   public long price;
   public String productCode;
   public String productDetail;
   public String productName;
   public char productType;
   public long quantity;
   public String rateCode;
   public String referenceNo;
   public String regionCode;
   public String remark;
   public String settleCurrency;
   public CalendarDate settleDate;
   public byte side;
   public byte sourceFlag;
   public char statusFlag;
   public long tax;
   public CalendarDate tradeDate;
   public BuildDate tradeTime;
   public CalendarDate valueDate;

   // Fields filled under these names by the parsing in ResponseTask5's reply rows.
   public app.records.ClientRequestItem requestItem;

   // The holding detail's names (StockHoldingScreen, MultiActionClickListener). Amounts are
   // in millionths; the indicators and flags are single characters ('Y' set).
   public ClientRequestItem request;
   /**
    * fillNames assigns every field declared here and in the next three declarations, so no value
    * set before the call survives it; categoryCode gets empty text every time because no row field
    * feeds it.
    */
   public String categoryCode, convertedCurrencyCode, currencyCode, displayCode, endText, kind,
           linkedCode, linkedCurrencyCode, methodNote, primaryDetail, primaryLabel,
           primaryMethodCode, referenceId, secondaryDetail, secondaryLabel, secondaryMethodCode,
           sourceCode, startText, statusCode, statusNote, typeCode;
   public long convertedAmount, costAmount, costValue, extraAmount, heldAmount, investAmount,
           linkedAmount, linkedUnits, marginAmount, navValue, priceValue, units;
   public char extraAmountFlag, firstIndicator, secondIndicator, thirdIndicator, tradableFlag;
   public byte rank, linkedRank;
   public DateValue costDate, navDate, priceDate, period;
   /** Start (first) and end (second) of the holding's range. */
   public NamePair range;

   /**
    * The holding detail's names (StockHoldingScreen, MultiActionClickListener) of the fields the 800-byte row
    * parser (ResponseTask5.parseRecords, the 0x22150006 reply) fills under its own names; marketCode, channel,
    * remark, minAmount and maxAmount are read and filled under one name. Called once a row is read.
    */
   public void fillNames() {
      request = requestItem;
      title = productName;
      subtitle = productCode;
      startText = productDetail;
      tradableFlag = productType;
      period = tradeDate;
      currencyCode = currency;
      convertedCurrencyCode = settleCurrency;
      units = quantity;
      rank = side;
      investAmount = price;
      heldAmount = amount;
      marginAmount = fee;
      costAmount = tax;
      linkedCode = counterpartName;
      linkedRank = counterpartType;
      linkedUnits = counterpartQuantity;
      linkedAmount = counterpartAmount;
      linkedCurrencyCode = counterpartCurrency;
      navValue = netAmount;
      navDate = counterpartDate;
      priceValue = grossAmount;
      priceDate = valueDate;
      costValue = exchangeRate;
      costDate = settleDate;
      convertedAmount = localAmount;
      // A fresh NamePair is made on each call, so an earlier range object is left untouched. An
      // empty date becomes "" instead of its text: an empty settleDate with a set expiryDate gives
      // first "" and second the expiry date's text.
      range = new NamePair();
      range.first = settleDate.isEmpty() ? "" : settleDate.toString();
      range.second = expiryDate.isEmpty() ? "" : expiryDate.toString();
      endDate = expiryDate;
      firstIndicator = statusFlag;
      secondIndicator = confirmFlag;
      thirdIndicator = cancelFlag;
      statusNote = note;
      methodNote = accountNo;
      primaryMethodCode = branchCode;
      primaryDetail = agentNo;
      primaryLabel = agentName;
      secondaryMethodCode = agentBranch;
      secondaryDetail = brokerNo;
      secondaryLabel = brokerName;
      referenceId = orderNo;
      displayCode = contractNo;
      sourceCode = rateCode;
      extraAmount = interest;
      // The byte is cast straight to its character code, so a sourceFlag of 89 becomes 'Y', the
      // set marker.
      extraAmountFlag = (char) sourceFlag;
      endText = comment;
      // kind and statusCode both take areaCode; the table pass below copies statusCode on to the
      // inherited statusCode.
      statusCode = kind = areaCode;
      typeCode = regionCode;
      categoryCode = "";
      // the same row under the holdings table's names (ItemBuilder viewType 4 reads it as a HoldingRecord)
      super.name = title;
      super.code = subtitle;
      super.statusCode = statusCode;
      super.statusNote = statusNote;
      tradeType = typeCode;
      // channel is an int, and the cast keeps only its low eight bits, so 258 would become 2.
      marketType = (byte) channel;
      accountName = referenceId;
      orderType = sourceCode;
      super.tradeDate = period;
      // start and end take the CalendarDate objects themselves rather than text as range does, so
      // period shares them with settleDate and expiryDate.
      super.period.start = settleDate;
      super.period.end = expiryDate;
      // The inherited currency takes marketCode, while this class's currency reaches
      // settlementCurrency through currencyCode.
      super.currency = marketCode;
      settlementCurrency = currencyCode;
      riskLevel = rank;
      super.units = units;
      super.amount = investAmount;
      super.cost = heldAmount;
      super.fee = marginAmount;
      super.convertedAmount = convertedAmount;
      convertedCurrency = convertedCurrencyCode;
      // Values often travel two hops: the row's tax goes to costAmount above and from there to
      // profit, and fee goes through marginAmount to super.fee.
      profit = costAmount;
      super.agentName = displayCode;
      ratingName = linkedCode;
      ratingLevel = linkedRank;
      referenceUnits = linkedUnits;
      referenceCurrency = linkedCurrencyCode;
      referenceAmount = linkedAmount;
      dividendFlag = extraAmountFlag;
      dividendAmount = extraAmount;
      nav = navValue;
      super.navDate = navDate;
      marketPrice = priceValue;
      marketDate = priceDate;
      closePrice = costValue;
      closeDate = costDate;
      typeMark = firstIndicator;
      super.note = remark;
      planMark = secondIndicator;
      paymentType = primaryMethodCode;
      virtualAccount = methodNote;
      paymentBank = primaryLabel;
      paymentAccount = primaryDetail;
      receiptType = secondaryMethodCode;
      receiptBank = secondaryLabel;
      receiptAccount = secondaryDetail;
      feeMark = thirdIndicator;
      // lastDate gets the same expiryDate object through endDate.
      lastDate = endDate;
      highPrice = minAmount;
      lowPrice = maxAmount;
      super.remark = startText;
      source = endText;
   }
}

package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Plain field holder with no behaviour. References stay null and numbers zero until assigned.
 * Equality is identity, since equals is not overridden.
 */
public final class FundDetail extends protocol.OrderRecord {
    public byte[]       payload;
    public String       label;
    public String       name;
    public String       sector;
    public BuildDate    buildDate;
    public long         totalA;
    public long         totalB;
    public long         totalC;
    public char         grade;
    public String       code;
    public String       description;
    public String       level;
    public int          volume;
    public String       nameCode;
    public String       shortName;
    public char         flag;
    public String       isin;
    public String       region;
    public String       manager;
    public String       custodian;
    public int          rank;
    public String       currency;
    public int          count;
    public char         tier;
    public String       textA;
    public String       textB;
    public String       textC;
    public String       textD;
    public DateValue    asOf;
    public byte         kind;
    public String       textE;
    public String       textF;
    public int          intA;
    public TypeTRecord  record;

   // Fields the screens read and write under these names.
   public String category;
   public long close;
   public String code2;
   public String code3;
   public String code4;
   public CalendarDate date;
   public String desc;
   public char flag2;
   public String group;
   public int high;
   public BuildDate info;
   public long limit;
   public int low;
   public String market;
   public String note;
   public long open;
   public int price;
   public byte[] raw;
   public String ref;
   public String size;
   public String status;
   public String symbol;
   public String text;
   public String title;
   public int total;
   public byte type;

   // Fields the order and fund-order screens read under these names (OrderScreen, ActionTask,
   // OrderSubmitClickListener, ButtonClickHandler2, PriceFocusListener, AmountTextWatcher2/3,
   // SpinnerAdapter, SpinnerSelectionListener7).
   public TypeTRecord account;
   public TypeTRecord accountKey;
   public String key;
   public long amount;
   public long averageReturn;
   public int askQty;
   public int bidQty;
   public String categoryCode;
   public String channel;
   public long charge;
   public int chargeType;
   public String decimalCode;
   public String deductType;
   public String detailCode;
   public String detailCodes;
   public String detailLabel;
   public String extraInfo;
   public long fee;
   public long feeRaw;
   public long feeRate;
   public String fundCode;
   public String fundName;
   public char fundType;
   public String itemCode;
   public String limitValue;
   public String marketCode;
   public String memo;
   public long minimumAmount;
   public int optionTag;
   public String orderDate;
   public String orderId;
   public String orderName;
   public String orderNo;
   public long orderSeq;
   public String orderSource;
   public String orderType;
   public String payAccount;
   public String payAccountCode;
   public String payBank;
   public String payBankCode;
   public String payMethod;
   public String payTypeCode;
   public long priceRaw;
   public String productCode;
   public char productKind;
   public long quantity;
   public long rate;
   public long ratioRaw;
   public String refNumber;
   public String remark;
   public String scale;
   public byte serialNo;
   public int sessionIndex;
   public String side;
   public char statusCode;
   /** The payment option's two-digit status ("06"), read by SpinnerSelectionListener7. */
   public String paymentStatus;
   public String subTypeCode;
   public String tradeCode;
   public String tradeLabel;
   public char tradeType;
   public String tradeTypeCode;
   public long time;
   public String typeCode;
   public app.records.ClientRequestItem stockId;
   public String stockName, orderTime, paymentType, paymentAccount, paymentBranch, commissionType;
   public int termDay;

   /**
    * Copies the slots of a parsed fund order row (UiTaskRunnable step 7, the 497-byte record) into
    * the names the order screens read, pairing them in reply order: the account record, the fund
    * name, the three ints (quantity, bid and ask quantities), the one-char status, the two 3-char
    * codes (limit currency, trade currency), the three longs (price, fee, ratio, scaled by 10^6),
    * the 2-char category and the reference number.
    */
   public FundDetail fillNames() {
      account = accountKey = record;
      // The modify-order dialog's names (MultiBinder 9/10) for what its submit step
      // (OrderSubmitClickListener) reads: the account record as the 22-byte request item, the time
      // code, the payment type/account/bank and the regular-investment day.
      stockId = record == null ? null : new app.records.ClientRequestItem(record.toBytes());
      stockName = name;
      orderTime = tradeTypeCode;
      paymentType = commissionType = payTypeCode;
      paymentAccount = payAccountCode;
      paymentBranch = payBankCode;
      termDay = sessionIndex;
      key = record == null ? null : record.toString();
      fundName = name;
      quantity = price;
      bidQty = high;
      askQty = low;
      statusCode = flag;
      limitValue = market;
      marketCode = currency;
      priceRaw = open;
      feeRaw = close;
      ratioRaw = limit;
      categoryCode = status;
      refNumber = String.valueOf(type);
      // the order detail's payment (category "03"/"05": the virtual account, else bank and account), date, remark
      tradeLabel = ref;
      detailCodes = group;
      detailLabel = title;
      orderNo = fundCode = code;
      orderSeq = count;
      orderName = symbol;
      extraInfo = date.isEmpty() ? "" : date.toString();
      memo = desc;
      // the same row under the plan table's names (ItemBuilder viewType 9 reads it as an OrderRecord)
      super.code = code;
      super.name = name;
      typeName = symbol;
      deductDay = price;
      startPeriod = high;
      endPeriod = low;
      super.status = flag;
      super.currency = market;
      settlementCurrency = currency;
      riskLevel = type;
      super.amount = open;
      stopAmount = close;
      stopRate = limit;
      super.paymentType = status;
      paymentBank = title;
      super.paymentAccount = group;
      virtualAccount = ref;
      startDate = date;
      super.remark = desc;
      source = note;
      return this;
   }
}

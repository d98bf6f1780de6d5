package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder with no checks. Nothing keeps total, credit, debit, balance, paid and due
 * consistent. Dates and strings start null and numbers start at zero.
 */
public final class BondHolding {
    public long credit;
    public long debit;
    public long total;
    public int count;
    public long adjustment;
    public String status;
    public char flag;
    public TypeTRecord header;
    public String code;
    public String name;
    public int number;
    public DateValue startDate;
    public String aliasName;
    public String typeName;
    public String ticketNo;
    public long balance;
    public String charge;
    public long limit;
    public long deposit;
    public long tiesu;
    public long principal;
    public long interest;
    public long fee;
    public long tax;
    public int openDays;
    public long paid;
    public long due;
    public int ttCode;
    public long discount;
    public DateValue endDate;
    public String note;
    public int remaining;
    public DateValue cutoffDate;

   // Fields the codec reads and writes under these names.
   public String currency;
   public String customer;
   public long discountA;
   public long discountB;
   public DateValue dueDate;
   public long feeA;
   public long feeB;
   public DateValue issueDate;
   public String issuer;
   public int itemCount;
   public String memo;
   public long netA;
   public long netB;
   public long netC;
   public int pageCount;
   public String region;
   public DateValue releaseDate;
   public int sequence;
   public long spentA;
   public long spentB;
   public long spentC;
   public long spentD;
   public String tag;
   public long taxA;
   public long taxB;
   public String terms;
   public int version;

   /**
    * A bond holding as SaveFileCodec.readRecordsA reads the holdings reply (0x23150009), under the names S3651's first
    * tab reads it: its detail (PortfolioPanel.bindData), its list (GridAdapter kind 6) and the portfolio detail's
    * request (DelayedAction 10), in the reply's order: account, bond code and name, interest rate (thousandths of a
    * percent), maturity, the two currencies, type ("03" perpetual), face amount, price, market price, cost and market
    * value in both currencies, profit and its rate (hundredths of a percent), income, total profit and its rate, the
    * reference rate and its date, market code, the prices' decimals and date, and the sellable flag. customer,
    * spentA-D, sequence and tag have no reader.
    */
   public OrderRecord toHolding() {
      OrderRecord r = new OrderRecord();
      r.accountItem = new app.records.ClientRequestItem(header.toBytes());
      r.account = r.id = String.valueOf(r.accountItem);
      r.productCode = r.product = r.stockCode = r.code = issuer;
      r.productName = r.orderNo = r.name = memo;
      r.interestRate = r.ratio = number;
      r.status = issueDate;
      r.maturity = issueDate.isNull() ? "" : issueDate.toString();
      r.baseCurrency = r.sideCode = currency;
      r.currency = r.priceType = terms;
      r.productType = r.typeCode = region;
      r.amount = total;
      r.price = (int) taxA;
      r.marketPrice = r.fee = taxB;
      r.cost = r.total = feeA;
      r.costInCurrency = r.netAmount = feeB;
      r.marketValue = r.tax = discountA;
      r.marketValueInCurrency = r.settlement = discountB;
      r.profit = netA;
      r.profitRate = itemCount;
      r.income = r.startTime = netB;
      r.totalProfit = r.endTime = netC;
      r.totalProfitRate = r.balance = pageCount;
      r.referenceRate = balance;
      r.referenceRateDate = dueDate.isNull() ? "" : dueDate.toString();
      r.marketCode = code;
      r.priceDecimals = r.decimals = version;
      r.priceDate = releaseDate;
      r.unitLabel = releaseDate.toString();
      r.sellable = r.flag = flag;
      return r;
   }
}

package app.codec;

import app.values.DateValue;

/** 文字列・数値・日付フィールドを持つレコード。 */
public final class FundHoldingLot {
    /**
     * Plain holder with no logic; strings and dates start null and numbers at zero, so a date that
     * is never set stays null.
     */
    public String name;
    public long timeA;
    public String label;
    public long timeB;
    public String region;
    public long timeC;
    public String subtitle;
    public long timeD;
    public String code;
    public long valueA;
    public String title;
    public long valueB;
    public long valueC;
    public int count;
    public long valueD;
    public long amount;
    public int level;
    public byte status;
    public DateValue startDate;
    public DateValue endDate;
    public DateValue issueDate;
    public DateValue updatedDate;
    public String memo;

   // Fields the codec reads and writes under these names.
   public String code1;
   public String code2;
   public String code3;
   public DateValue dateC;
   public DateValue dateD;
   public String description;
   public int flags;
   public String note;
   public long priceA;
   public long priceB;
   public long priceC;
   public long priceD;
   public String tag;
   public long valueE;

   /**
    * A lot of a fund holding as RecordCodec.parseEntryTable reads it, under the names the holding detail's cells
    * read (CellViewFactory.bindTradeRow): the fund's name, the purchase type ("01" single, "02" regular, "11"),
    * currency and settlement type ("01" TWD, "02" foreign), market value and cost in the fund's currency and in TWD
    * (the profit, in the settlement currency, their difference), the NAV and its date, fee currency and fee, the
    * two exchange rates, units, lot number, return (hundredths of a percent), notes, the date it is locked to and
    * whether it is locked (status 1). Amounts and units in millionths.
    */
   public TradeRecord toLot(String fundName) {
      TradeRecord t = new TradeRecord();
      t.name = fundName;
      t.typeCode = code1;
      t.currency = code2;
      t.settleType = code3;
      t.amount = priceA;
      t.amountTwd = priceB;
      t.cost = priceC;
      t.costTwd = priceD;
      t.price = valueA;
      t.priceRemark = dateC.toString();
      t.feeCurrency = tag;
      t.fee = valueB;
      t.rateA = valueC;
      t.rateB = valueD;
      t.units = valueE;
      t.label = label;
      t.profit = "01".equals(code3) ? priceB - priceD : priceA - priceC;
      t.profitRate = flags;
      t.note = note;
      t.noteAlt = description;
      t.dateText = dateD.year == 0 ? "" : dateD.toString();
      t.lockFlag = status;
      return t;
   }
}

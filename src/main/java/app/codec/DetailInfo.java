package app.codec;

import app.records.TypeFRecord;

/**
 * Strings and record start null, numbers zero; nothing checks that start precedes end.
 */
public final class DetailInfo {
   public String code;
   public String name;
   public String text;
   public char kind;
   public short tag;
   public int rank;
   public String memo;
   public short flag;
   public String title;
   public String body;
   public TypeFRecord record;
   public char mark;
   public long time;
   public char level;
   public int start;
   public int end;

   // Names the grouped list, its summary panel and the cell views read.
   public String column1Text = "", column1SecondText = "", column2SecondValue = "", column7Text = "",
           column8Text = "", column9Text = "", column10Text = "", firstText = "", secondText = "", thirdText = "",
           note = "", productCode = "", groupCode = "", itemCode = "", noteCode = "";
   public char category, optionSide, side, type, recordType, itemFlag, noteFlag;
   public TypeFRecord market;
   public double amount;
   public long column2Value, column5Value, count;
   public int column6Price, column6SecondPrice, lots, otherLots, quantity;
   public short column6PriceSuffix, column6SecondPriceSuffix, decimals, otherDecimals;
   public DetailInfo details;

   public DetailInfo() {
   }

   /**
    * A futures position as RecordTask's spread-order reply (models.SpreadOrder) gives it, under the names the
    * grouped list, its summary pages and cells read: kind '1' a future, '2' an option, '3' a spread (its second
    * leg on the second lines), the long ('B') or short ('S') side and contracts of each leg, the average price
    * (ten-thousandths) and its value (price x contracts x value per point), grouped by the contract code.
    */
   public DetailInfo(models.SpreadOrder o) {
      code = productCode = itemCode = o.code;
      // the detail request's slots (BackgroundTask 26): market (6), contract and side of each leg
      groupCode = o.marketCode;
      itemFlag = o.side;
      noteCode = o.pairCode;
      noteFlag = o.pairKind;
      name = title = column1Text = o.name;
      column1SecondText = o.pairName;
      kind = category = type = recordType = o.kind;
      side = optionSide = o.side;
      quantity = lots = o.quantity;
      otherLots = o.pairQuantity;
      column2Value = o.quantity;
      column2SecondValue = String.valueOf(o.pairQuantity);
      column5Value = o.price;
      amount = (double) o.price * o.quantity * o.lotSize;
      count = o.quantity;
      firstText = o.code;
      secondText = o.pairCode;
      column7Text = o.marketCode;
      column8Text = column10Text = o.currency;
      column9Text = String.valueOf(o.side);
      note = o.currency;
      market = record = o.account;
      details = this;
   }
}

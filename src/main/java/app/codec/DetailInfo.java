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
}

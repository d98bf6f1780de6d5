package app.codec;

import app.values.DateValue;

/**
 * Reference fields start null and numbers zero; nothing here checks or links them.
 */
public final class PositionInfo {
   public DateValue date;
   public String code;
   public char kind;
   public short size;
   public char tag;
   public int low;
   public int high;
   public short level;
   public long time;
   public String name;
   public String symbol;
   public int qty;
   public char mark;
   public String label;
   public char side;

   // The 217-byte position record under the names QuoteLoadTask (step 0) fills: the type, two legs of name/decimals/side/price, then count, amount, currency, date, code and flag.
   public char a, d, h, o;
   public String b = "", f = "", l = "", n = "";
   public short c, g;
   public int e, i, j;
   public long k;
   public DateValue m;

   // Names the position cells read.
   public String column1Text = "", column2SecondText = "", column7Text = "", column9Text = "";
   public char type, column2Value, column2SecondValue;
   public DateValue column8Value;
   public long column4Value;
   public int column5Price, column5SecondPrice, quantity;
   public short column5PriceSuffix, column5SecondPriceSuffix;
   public app.records.TypeFRecord id;
}

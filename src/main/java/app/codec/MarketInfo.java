package app.codec;

import app.values.DateValue;

/**
 * Reference fields start null and numbers zero; nothing validates or cross-checks any field here.
 */
public final class MarketInfo {
   public char typeA;
   public byte kind2;
   public String note;
   public String code;
   public int rankB;
   public DateValue openDate;
   public DateValue startDate;
   public String symbol;
   public String labelB;
   public long amountE;
   public String labelA;
   public char markA;
   public int rankD;
   public byte flag;
   public String name;
   public String label;
   public String text;
   public char typeC;
   public DateValue endDate;
   public String memo;
   public long amountB;
   public long amountC;
   public String unit;
   public String market;
   public char level;
   public long time;
   public String title;
   public int rankC;
   public String labelC;
   public String tag;
   public long count;
   public long amountD;
   public long amountA;
   public String remarkA;
   public char markB;
   public int rankA;
   public char typeB;
   public DateValue closeDate;
   public char markC;

   /**
    * Returns name as is, so it is null until name is assigned.
    */
   @Override
   public final String toString() {
      return this.name;
   }
}

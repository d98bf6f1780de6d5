package app.codec;

import app.values.DateValue;

/**
 * References start null, time and count zero; nothing checks the dates' order.
 */
public final class QuoteDetail2 {
   public DateValue date;
   public String symbol;
   public String tag;
   public String name;
   public String market;
   public String note;
   public DateValue endDate;
   public long time;
   public int count;

   // Fields the screens read and write under these names.
   public String code;
   public String description;
   public String expiry;
   public long price;
   public String unit;
}

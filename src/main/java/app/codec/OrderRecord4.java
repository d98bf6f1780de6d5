package app.codec;

import app.values.DateValue;

/**
 * Public mutable fields; references stay null and longs zero until assigned.
 */
public final class OrderRecord4 {
   public String code;
   public String note;
   public long openTime;
   public long closeTime;
   public long updateTime;
   public DateValue date;

   // Fields the screens read and write under these names.
   public long amount;
   public String branch;
   public long fee;
   public long total;

   /**
    * The names PortfolioDetailPage3's balance grid (GridAdapter kind 7) reads the row by, in the
    * parser's order: currency = branch (the 3-char currency code), pendingAmount = fee,
    * balance = total, remark = note. fillNames copies them after the row is parsed.
    */
   public String currency;
   public long pendingAmount;
   public long balance;
   public String remark;

   public void fillNames() {
      currency = branch;
      pendingAmount = fee;
      balance = total;
      remark = note;
   }
}

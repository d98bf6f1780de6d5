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
}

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
}

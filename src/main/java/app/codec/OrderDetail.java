package app.codec;

import app.records.TypeSRecord;
import app.values.DateValue;

/**
 * References start null and numbers zero; nothing checks price, qty or total, or orders the three
 * timestamps.
 */
public final class OrderDetail {
   public String symbol;
   public String account;
   public short size;
   public DateValue date;
   public String note;
   public char mark;
   public int rank;
   public int qty;
   public int price;
   public int total;
   public long created;
   public long updated;
   public long expires;
   public String code;
   public String name;
   public int status;
   public TypeSRecord record;
}

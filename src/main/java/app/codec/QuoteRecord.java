package app.codec;

import app.records.TypeTRecord;

/**
 * Nothing here validates; type and strings stay null until a caller sets them.
 */
public final class QuoteRecord {
   public TypeTRecord type;
   public String name;
   public byte flag;
   public String code;
   public long amount;
   public int count;
   public String label;
}

package app.codec;

import app.values.DateValue;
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

   // Fields the codec reads and writes under these names.
   public String description;
   public String destination;
   public byte kind;
   public String sequence;
   public DateValue date;
   public long value;
}

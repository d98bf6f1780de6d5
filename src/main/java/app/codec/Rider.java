package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder; type and strings stay null, kind and id zero.
 */
public final class Rider
{
  public TypeTRecord type;
  public byte kind;
  public String name;
  public String code;
  public String branch;
  public long id;
  public String note;

   // Fields the codec reads and writes under these names.
   public String account;
   public String category;
   public String currency;
   public byte market;
   public DateValue date;
   public long price;
}

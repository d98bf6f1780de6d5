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

   // Fields the screens read and write under these names.
   public long accountNo;
   public String channel;
   public long priceText;
   public long quantityText;
   public String remark;
   public String side;
   public String source;
   public String stockItem;
   public String symbol;
}

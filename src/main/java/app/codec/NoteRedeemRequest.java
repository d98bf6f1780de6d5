package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder; type, date and strings stay null until assigned.
 */
public final class NoteRedeemRequest
{
  public TypeTRecord type;
  public int id;
  public String name;
  public DateValue date;
  public String code;
  public String branch;
  public long amount;

   // Fields the codec reads and writes under these names.
   public String account;
   public String category;
   public int count;
   public String currency;
   public long price;
   public DateValue time;

   // Fields the screens read and write under these names.
   public String function;
   public String noteNo;
   public String optionCode;
   public String token;
   public String typeCode;
}

package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Plain holder; type and date stay null and numbers zero until assigned.
 */
public final class Vehicle
{
  public TypeTRecord type;
  public int capacity;
  public byte status;
  public String plate;
  public String model;
  public long serial;
  public DateValue date;
  public String note;

   // Fields the codec reads and writes under these names.
   public String category;
   public String code;
   public int count;
   public String currency;
   public byte market;
   public long price;
   public DateValue time;

   // Fields the screens read and write under these names.
   public long account;
   public long amount;
   public String fundId;
   public CalendarDate key;
   public String name;
   public String quote;
   public String state;
   public String symbol;
   public String typeCode;
}

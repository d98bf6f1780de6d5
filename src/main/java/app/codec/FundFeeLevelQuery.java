package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Plain holder; type and date stay null and numbers zero until assigned.
 */
public final class FundFeeLevelQuery
{
  public app.records.ClientRequestItem type;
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
   public app.records.ClientRequestItem account;
   public long amount;
   public String fundId;
   public CalendarDate key;
   public String name;
   public app.records.ClientRequestItem quote;
   public byte state;
   public String symbol;
   public String typeCode;

   /**
    * Copies the senders' names into the slots encodeRecord writes, in wire order: the account
    * record (quote from the fund order screen, account from the fund switch panel), the count
    * (no sender sets it), the order kind byte (state: 1 buy, 3 switch, 4 sell), the 20-byte fund
    * code (symbol / fundId), the
    * currency, the amount scaled by a million (price / amount), the trade date (key / date) and
    * the 2-char type code.
    */
   public void fillNames() {
      if (type == null) type = quote != null ? quote : account;
      if (market == 0) market = state;
      if (code == null) code = symbol != null ? symbol : fundId;
      if (price == 0) price = amount;
      if (time == null) time = key != null ? key : date;
      if (category == null) category = typeCode;
   }
}

package app.codec;

import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Nothing here checks that start precedes end; dates start null.
 */
public final class OrderQuery
{
  public String name;
  public String code;
  public char kind;
  public String label;
  public DateValue start;
  public DateValue end;
  public String note;

   // Fields the codec reads and writes under these names.
   public String currency;
   public String level;
   public String tag;
   public String tokenAccount;

   // Fields the screens read and write under these names.
   public String categoryCode;
   public DateValue endDate;
   public String keyword;
   public String marketCode;
   public char periodCode;
   public String reportCode;
   public DateValue startDate;
   public String statusCode;
   public String stockCode;
   public String symbol;
   public char typeCode;
   public String validityCode;

   /**
    * Copies the order-list search's names (ConditionSearchTask) into the slots encodeProfile
    * writes: category code 3, status code 2, period code, keyword 2, the two dates and the symbol
    * 20. A fare filled under the slot names (no categoryCode) is left as it is.
    */
   public OrderQuery fillSlots() {
      if (categoryCode != null) {
         tag = categoryCode;
         level = statusCode;
         kind = periodCode;
         currency = keyword;
         start = startDate;
         end = endDate;
         tokenAccount = symbol;
      }
      return this;
   }
}

package app.codec;

import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Nothing here checks that start precedes end; dates start null.
 */
public final class Fare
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
   public CalendarDate endDate;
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
}

package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Plain holder. stamp, date and strings start null, and weight starts at zero.
 */
public final class PendingProceeds {
    public BuildDate stamp;
    public DateValue date;
    public String carrier;
    public long weight;
    public String origin;
    public String destination;

   // Fields the screens read and write under these names.
   public long amount;
   public String code;
   public String currency;
   public String name;
   public CalendarDate time;

   // Fields the product detail rows read (ProductDetailSelectListener).
   public app.stock.StockInfo contract;
   public String price;
   public String status;
   public String note;
}

package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Plain field holder. Dates, strings and buildDate stay null until assigned.
 */
public final class QuoteSnapshot {
    public byte        flag;
    public char        flagA;
    public char        flagB;
    public String      market;
    public long        open;
    public long        high;
    public String      name;
    public DateValue   updated;
    public String      code;
    public BuildDate   buildDate;
    public String      ticker;
    public long        low;
    public long        volume;
    public BuildDate   date;

   // Fields the screens read and write under these names.
   public long amount;
   public String currency;
   public char extraFlag;
   public long highPrice;
   public CalendarDate lastTime;
   public long limitPrice;
   public String marketCode;
   public long openPrice;
   public String orderType;
   public char sessionFlag;
   public byte side;
   public CalendarDate time;

   // A quote under the names InfoPanelHolder, ScreenUpdateTask3 and SelectionUpdater read:
   // encoded prices with decimals, and the day's total volume.
   public int bidPrice;
   public int askPrice;
   public int lastPrice;
   public int referencePrice;
   public int limitUp;
   public int limitDown;
   public short decimals;
   public long totalVolume;
}

package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import app.records.RecordBase;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Plain holder. layout, payload, dates and strings start null, so readers must check them.
 */
public final class ConditionAlert {
    public byte kind;
    public BuildDate startDate;
    public BuildDate endDate;
    public DateValue issued;
    public byte priority;
    /** The account the alert is set on (RecordTask's view); a TypeNullRecord when none. */
    public RecordBase note;
    public short rank;
    public int width;
    public int height;
    public short depth;
    public RecordBase payload;
    public String label;
    public String title;
    public RecordLayout layout;

   // Fields the screens read and write under these names.
   public String code;
   public int count;
   public CalendarDate date;
   public BuildDate end;
   public byte flag;
   public short level;
   public int seq;
   public String size;
   public BuildDate start;
   public String text;
   public RecordBase view;

   /* The same slots under the names the alert list's readers use (CellViewFactory kind 0,
    * ScreenAdapter's alert rows, ConditionFunction.copyCondition, ActionClickListener2 15). */
   public byte status, market, marketType;
   public int unit, channels, notifyFlags;
   public short scale, quantity, period, frequency;
   public SymbolEntry symbol, stock;
   public RecordBase category, conditionRecord, record;
   public String stockId, stockName, name, prefix, suffix = "", nameSuffix = "";
   public String marketCode, currency, remark;
   public String memo = "";
   public RecordLayout conditions;

   /**
    * Copies the parsed slots (RecordTask kind 0) into the readers' names: flag is the status
    * (1 triggered, 2 expired, 3 deleted), kind the market, code the stock, text the name (its two
    * 40-byte halves already joined), size the 3-char currency, view the account record, rank the
    * price scale, level the period (1 daily, 2 once), count the notification channel bits.
    */
   public void fillNames() {
       status = flag;
       market = marketType = kind;
       unit = kind;
       stockId = code;
       symbol = stock = new SymbolEntry(text);
       symbol.code = symbol.value = code;
       name = label = prefix = stockName = text;
       marketCode = currency = remark = size;
       note = category = conditionRecord = record = view;
       scale = quantity = rank;
       period = frequency = level;
       channels = notifyFlags = count;
       startDate = start;
       endDate = end;
       conditions = layout;
   }
}

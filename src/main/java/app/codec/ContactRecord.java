package app.codec;

import app.values.BuildDate;
import app.values.DateValue;
import app.records.RecordBase;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * Plain holder. layout, payload, dates and strings start null, so readers must check them.
 */
public final class ContactRecord {
    public byte kind;
    public BuildDate startDate;
    public BuildDate endDate;
    public DateValue issued;
    public byte priority;
    public String note;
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
   public long size;
   public BuildDate start;
   public String text;
   public String view;
}

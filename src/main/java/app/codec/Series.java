package app.codec;

import app.records.RecordBase;
import app.records.TypeIRecord;

import java.util.ArrayList;

/**
 * entries is final: it can be filled or cleared but never replaced.
 */
public final class Series {
    public char            type;
    public RecordBase      base;
    public TypeIRecord     record;
    public short           code;
    public int             start;
    public int             end;
    public int             count;
    public final ArrayList entries = new ArrayList();
    /** entries under the name the condition delete request (ActionClickListener2 14) writes them by (RecordLayout rows). */
    public final ArrayList layouts = entries;

   // Fields the screens read and write under these names.
   public TypeIRecord account;
   public char action;
   public int category;
   public app.values.DateValue date;
   public short flags;
   public int id;
   public int index;
}

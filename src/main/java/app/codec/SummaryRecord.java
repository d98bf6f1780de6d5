package app.codec;

import app.records.RecordBase;

/** A request record: the codec writes its fields in this order. */
public final class SummaryRecord {
    public String typeA;
    public int min;
    public String label;
    public int count;
    public String memo;
    public RecordBase kind;
    public String subtype;
    public String title;
    public String group;
    public int max;
    public int level;
    public long period;
    public String unit;
    public String typeB;
    public app.values.DateValue status;
}

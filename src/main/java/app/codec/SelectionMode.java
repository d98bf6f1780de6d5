package app.codec;

import app.records.RecordBase;

/** Filled by the codec. */
public final class SelectionMode {
    public RecordBase typeA;
    public byte flag;
    public String suffix;
    public String name;
    public RecordBase kind;
    public String note;
    public String tag;
    public String text16;
    public String description;
    public int sequence;
    public long stamp;
    public RecordBase channel;
    public byte[] payload;
    public String symbolCode;
    public RecordBase typeB;
    public String code3;
}

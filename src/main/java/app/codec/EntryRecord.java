package app.codec;

import app.records.RecordBase;

/** A request record: the codec writes its fields in this order. */
public final class EntryRecord {
    public int count;
    public String deposit;
    public String target;
    public byte type;
    public byte[] premium;
    public String destination;
    public String payload;
    public RecordBase date;
    public String key;
    public String total;
}

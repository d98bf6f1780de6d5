package app.codec;

import app.records.RecordBase;

/** Filled by the codec. */
public final class PackedRecord {
    public byte flag;
    public String branch;
    public String region;
    public String group;
    public String code;
    public int owner;
    public int total;
    public String label;
    public String level;
    public byte[] payload;
    public byte priority;
    public String suffix;
    public String note;
    public int time;
    public byte type;
    public RecordBase account;
    public String lot;
    public byte status;
    public String sector;
    public int size;
    public RecordBase header;
    public String name;
    public long count2;
    public String comment;
    public long date;
}

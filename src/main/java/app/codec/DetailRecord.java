package app.codec;

import app.values.DateValue;

/** Filled by the codec. */
public final class DetailRecord {
    public byte kind;
    public String code;
    public short flag;
    public int value;
    public DateValue date;
}

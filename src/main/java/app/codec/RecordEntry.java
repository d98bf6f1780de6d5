package app.codec;

/** Filled by the codec. */
public final class RecordEntry {
    public String typeCode;
    public String code;
    public String name;
    public byte flag;
    public int minAmount;
    public int maxAmount;
    public int unit;
    public int precision;
    public int startTime;
    public int endTime;
}

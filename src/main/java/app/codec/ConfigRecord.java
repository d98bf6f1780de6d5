package app.codec;

/**
 * A day's bar of one stock (RecordCodec.parseConfig, the overall quote's daily update): market,
 * symbol, date, open/high/low/close and volume.
 */
public final class ConfigRecord {
    public byte market;
    public String symbol;
    public short year;
    public byte month;
    public byte day;
    public int open;
    public int high;
    public int low;
    public int close;
    public long volume;
}

package models;

/**
 * One minute bar of a stock, decoded by ResponseDispatcher.parseQuoteRecord (78-byte layout) and
 * merged into the intraday K-line bars by applyIntervalBar.
 */
public final class MinuteTick {
    public byte market;
    public String code;
    public short year;
    public byte month;
    public byte day;
    public byte hour;
    public byte minute;
    public byte second;
    public int open;
    public int high;
    public int low;
    public int close;
    public long volume;
}

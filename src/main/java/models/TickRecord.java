package models;

/**
 * The day's running bar of one stock as the K-line chart's tick reply carries it (ResponseDispatcher
 * case 9 decodes it, case 8 folds it into the last day, week or month bar).
 */
public final class TickRecord {
    public byte market;
    public String code;
    public short year;
    public byte month;
    public byte day;
    public int open;
    public int high;
    public int low;
    public int close;
    public long volume;
}

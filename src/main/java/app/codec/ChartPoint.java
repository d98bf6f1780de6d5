package app.codec;

import app.values.ChartKey;

/** Filled by the codec. */
public final class ChartPoint {
    public ChartKey time;
    public int open;
    public int high;
    public int low;
    public int price;
    public long volume;
    public int turnover;
    public int average;
    public long totalVolume;
}

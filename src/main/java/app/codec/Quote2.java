package app.codec;

/**
 * Plain holder of open, high, low, close and volume as longs.
 */
public final class Quote2 {
    public int  id;
    public byte type;
    public int  count;
    public long open;
    public long high;
    public long low;
    public long close;
    public long volume;
}

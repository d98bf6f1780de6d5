package app.codec;

/**
 * One 146-byte quote snapshot as LoadTask.parseItemRecords reads it: the market type, the code,
 * the status, then the prices and volumes in the order they arrive (eight ints, three longs,
 * seven ints, three longs, three ints).
 */
public final class ItemRecord {
    public byte type;
    public String code = "";
    public byte status;
    public int low;
    public int price;
    public int prevClose;
    public int high;
    public int bid;
    public int ask;
    public long volume;
    public long amount;
    public long limitUp;
    public long limitDown;
    public long turnover;
    public int openInterest;
    public int settle;
    public int reference;
    public int maxPrice;
    public int minPrice;
    public int avgPrice;
    public int lastVolume;
    public long dayHigh;
    public long dayLow;
    public long weekHigh;
    public int weekLow;
    public int monthHigh;
    public int monthLow;
}

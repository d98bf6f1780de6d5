package app.codec;

/** An id followed by five groups of two bytes, a char and two longs. */
public final class RecordLayout {
    /**
     * Every field starts at zero or the null character until a caller assigns it; nothing here
     * checks values.
     */
    public int id;
    public byte tier;
    public byte flag;
    public char code;
    public long start;
    public long end;
    public byte group;
    public byte rank;
    public char letter;
    public long amount;
    public long balance;
    public byte slot;
    public byte kind;
    public char initial;
    public long sum;
    public long total;
    public byte sign;
    public byte status;
    public char sep;
    public long lower;
    public long upper;
    public byte level;
    public byte mark;
    public char mode;
    public long limit;
    public long maximum;
}

package app.codec;

/** Filled by the codec. */
public final class QuoteSnapshot2 {
    public byte kind;
    public String code;
    public int time;
    public int bid;
    public int ask;
    public int last;
    public int high;
    public int low;
}

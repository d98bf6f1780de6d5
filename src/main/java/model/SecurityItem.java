package model;

/**
 * One security row of QuoteLoadTask's holdings reply, in the parser's stream-order slots.
 */
public final class SecurityItem {
    public String a;
    public String b;
    public String c;
    public String d;
    public long e;
    public long f;
    public long g;
    public long h;
    public int i;
    public long j;
    public int k;
}

package model;

/**
 * One per-currency summary row of QuoteLoadTask's holdings reply, in the parser's stream-order slots.
 */
public final class SecuritySummary {
    public String a;
    public long b;
    public long c;
    public long d;
    public long e;
    public int f;
    public long g;
    public int h;
}

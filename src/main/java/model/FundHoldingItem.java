package model;

import app.values.DateValue;

/**
 * One transaction row of a FundHolding, in QuoteLoadTask's stream-order slots.
 */
public final class FundHoldingItem {
    public DateValue a;
    public DateValue b;
    public String c;
    public long d;
    public long e;
    public long f;
    public int g;
    public DateValue h;
    public char i;
    public String j;
    public String k;
    public String l;
    public String m;
}

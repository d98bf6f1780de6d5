package model;

import app.values.DateValue;

/**
 * One fund holding of QuoteLoadTask's fund reply (stream-order slots); e holds its FundHoldingItem rows.
 */
public final class FundHolding {
    public String a;
    public short b;
    public int c;
    public DateValue d;
    public final java.util.ArrayList e = new java.util.ArrayList();
}

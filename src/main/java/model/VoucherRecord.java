package model;

import com.teltanor.etrade.tw.screen.function.ItemKey;

/**
 * One voucher row of QuoteLoadTask's reply, in the parser's stream-order slots.
 */
public final class VoucherRecord {
    public ItemKey a;
    public String b;
    public String c;
    public long d;
    public long e;
    public int f;
    public String g;
    public long h;
    public long i;
    public long j;
    public char k;
    public int l;
    public long m;
    public byte n;
}

package model;

import com.teltanor.etrade.tw.screen.function.ItemKey;

/**
 * One holding row of the asset allocation reply (QuoteLoadTask.parseVoucherRecords), in the parser's stream-order
 * slots; the allocation page (AssetAllocationView, TableRowAdapter) reads it as the AssetHolding it is.
 */
public final class VoucherRecord extends app.codec.AssetHolding {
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

    /**
     * Copies the slots to the allocation page's names: the account (a), the product type (b, also the code the
     * detail S3602_OnDetail asks by), name (c), cost and TWD market value (d,
     * e, millionths), return (f, hundredths of a percent), currency (g), fees (h), unrealized profit (i), market
     * value in the product's currency (j), redeemable flag (k), return after fees (l), NAV (m) and status (n, 0 held).
     */
    public VoucherRecord fillNames() {
        item = a.record;
        type = typeCode = code = b;
        name = label = c;
        cost = acquisitionValue = d;
        amount = marketValue = e;
        returnRate = f;
        currency = g;
        fees = h;
        unrealized = i;
        currencyValue = j;
        redeemFlag = k;
        returnRateFees = l;
        closingPrice = m;
        status = n;
        return this;
    }
}

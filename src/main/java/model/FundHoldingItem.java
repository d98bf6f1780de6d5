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

    /**
     * The sale under the names the realized detail's cells read (CellViewFactory.bindSummaryColumn), column by
     * column: fund code, trade date, currency, units, amount, sale price, profit (hundredths), settlement date,
     * fund company, order number.
     */
    public app.codec.AccountRecord conditions() {
        app.codec.AccountRecord r = new app.codec.AccountRecord();
        r.symbol = j;
        r.name = a.toString();
        r.market = r.currency = c;
        r.quantity = d;
        r.amount = e;
        r.price = f;
        r.priceValue = g;
        r.date = b;
        r.note = l;
        r.typeCode = k;
        r.label = r.altLabel = m;
        return r;
    }
}

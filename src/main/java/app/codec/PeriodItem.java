package app.codec;

/**
 * A contract month of the futures and options catalog (CallbackContext makes them, FundOrder.items) under the
 * names the order screens read: the catalog's OrderLabel, whose toString is the month's display name.
 */
public final class PeriodItem extends OrderLabel {
    /** The period's 3-character code (the prefix, e.g. "TXO"; a weekly one ends in its week), as the chain's groups carry it. */
    public String code;
    public char expiry;
    public int expiryDate;
    public int kind;
    public FundOrder limit;
    public String period;
    public String periodCode;
    public char periodType;
    public FundOrder product;
    public String productCode;
    public String weekCode;
    public long year;
    public long yearMonth;

    /**
     * Sets the screens' names from the catalog's fields (CallbackContext calls it after each month): the period
     * is its kind (id) and code (prefix), asked for by its year and month (value); limit is its product, period and
     * productCode its contract's code (text).
     */
    public void fillNames() {
        super.code = value;
        code = periodCode = prefix;
        kind = id;
        expiry = periodType = (char) id;
        expiryDate = value;
        year = yearMonth = value;
        limit = product = parent;
        period = productCode = text;
    }
}

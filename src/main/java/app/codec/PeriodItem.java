package app.codec;

/** Plain record; the screens fill and read it field by field. */
public final class PeriodItem {
    public String code;
    public char expiry;
    public int expiryDate;
    public int kind;
    public FundOrder limit;
    public FundOrder parent;
    public String period;
    public String periodCode;
    public char periodType;
    public FundOrder product;
    public String productCode;
    public String weekCode;
    public long year;
    public long yearMonth;

    /** The contract's display name, shown on the buy/sell switchers and used as the key's name. */
    @Override
    public String toString() {
        return code;
    }
}

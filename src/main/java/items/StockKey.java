package items;

/**
 * A bond or stock picked from a list, keyed by market and code (RecordTask kind 9 builds one per bond row).
 */
public final class StockKey {
    public final byte market;
    public final String code;
    public final String name;
    /** The row's bond, kept for the order check. */
    public Object bond;

    public StockKey(byte market, String code, String name) {
        this.market = market;
        this.code = code;
        this.name = name;
    }
}

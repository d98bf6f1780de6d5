package items;

/**
 * A bond or stock picked from a list, keyed by market and code (RecordTask kind 9 builds one per bond row).
 */
public final class StockKey extends com.teltanor.etrade.tw.screen.function.OrderKey {
    /** The row's bond, kept for the order check. */
    public Object bond;

    /** An OrderKey, as the bond list's pager hands it to the chart cache (Clock 27) and the bond screens. */
    public StockKey(byte market, String code, String name) {
        super(market, code, name);
    }
}

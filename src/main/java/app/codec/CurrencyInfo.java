package app.codec;

/** A code and its key, as ItemIndex looks entries up. */
public class CurrencyInfo {
    public String key;
    public String code;

    // The currency's order rules under the names the order screens read.
    public String name = "", currency = "", unit = "";
    public short decimals, digits;
    public double increment, minAmount;
    public long price, tick;
    public int limit01, limit02, limit03, limit04, qty01, qty02, qty03, qty04, scale;
}

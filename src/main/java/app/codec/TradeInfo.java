package app.codec;

/**
 * One currency's quote for an order: the rate and spread as the server sends them (decimal text,
 * scaled by the caller's divisors), and the currency they belong to. Fields start null.
 */
public final class TradeInfo {
    public String currency;
    public String rate;
    public String spread;

    public TradeInfo() {
    }

    /** A product quote row (PacketCodec.parseRecordListB: currency, rate in millionths, spread in ten-thousandths). */
    public TradeInfo(NamedItem row) {
        currency = row.code;
        rate = String.valueOf(row.time);
        spread = String.valueOf(row.value);
    }
}

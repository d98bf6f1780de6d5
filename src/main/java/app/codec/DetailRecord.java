package app.codec;

import app.values.DateValue;

/** Filled by the codec. */
public final class DetailRecord {
    public byte kind;
    public String code;
    public short flag;
    public int value;
    public DateValue date;

    // The names the stop-condition screens read: market is kind, scale (price decimals) is flag,
    // price (the reference price) is value.
    public byte market;
    public int scale;
    public int price;
    // The order's name for flag, the short sent after market and code (ActionTask 28's stop order).
    public short exchange;
    /** The price decimals (= flag) and the quote date (= date) under the names the recent-funds list (MultiTypeListAdapter 7) shows. */
    public int decimals;
    public DateValue updateTime;
}

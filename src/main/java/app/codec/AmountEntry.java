package app.codec;

/**
 * A pending trade attached to a stock order (TradeOrderScreen.attachedItems): the trade's 20-char
 * order number and its amount, which TradeOrderScreen writes into the order request as a 20-byte
 * code and an 8-byte amount.
 */
public final class AmountEntry {
    public String code;
    public long amount;
}

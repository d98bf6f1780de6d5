package app.codec;

/**
 * A pending trade allocated to a fund sell order (FundOrderPanel.extraItems): the trade's 20-char
 * order number and its units, which FundOrderPanel writes into the order request as a 20-byte code
 * and an 8-byte amount.
 */
public final class ChartEntry {
    public String code;
    public long amount;
}

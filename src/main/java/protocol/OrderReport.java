package protocol;

/**
 * One order report pushed to the trader (F/ResponseTask3 kind 26 reads it from the 211-byte body,
 * kind 25 shows it as a toast). Fields stay at their defaults when the body is short.
 */
public final class OrderReport {
    public byte marketType;
    public String stockId;
    public String stockName;
    public char tradeType;
    public char side;
    public String price;
    public int orderQty;
    public int qty;
    public char orderKind;
    public byte qtyMode;
    public char lotType;
    public byte status;
}

package models;

/**
 * One fund trade row of the fund detail reply, as RecordTask.loadFundTrades reads it.
 */
public final class FundTrade {
    public int buyQuantity;
    public String categoryName;
    public String code;
    public long cost;
    public int filledQuantity;
    public int lotSize;
    public String marketCode;
    public String name;
    public long price;
    public int quantity;
    public int remainingQuantity;
    public int sellQuantity;
    public char side;
    public short typeCode;
}

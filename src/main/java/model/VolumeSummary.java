package model;

/**
 * A stock's volume summary push (UiTask 23/24, RecordCodec.readSummary): market, code, the total
 * volume and the buy and sell order counts, in that order (after the 22-byte account slot every push starts with: 22 + 1 + 20 + 8 + 4 + 4 = 59 bytes).
 */
public final class VolumeSummary {
    public byte market;
    public String code;
    public long totalVolume;
    public int buyOrders;
    public int sellOrders;
}

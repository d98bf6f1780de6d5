package app.codec;

import java.util.ArrayList;

/**
 * The volume-distribution snapshot of one stock, as UiTask.readSnapshot (kind 28) decodes it:
 * market, code, three volumes, six ints ending with the reference price, three shorts (start and
 * end time, then the price scale), the bucket count, the price ranges (PriceRange) and the
 * per-minute tickets (MinuteVolume). UiTask kinds 21 and 23 update the counters in place.
 * AccountSummaryView draws the same record under its own names, which fillNames() copies from
 * these slots in layout order.
 */
public final class PositionSnapshot {
    public byte market;
    public String code;
    public long totalVolume;
    public long buyVolume;
    public long sellVolume;
    public int dealCount;
    public int buyOrders;
    public int sellOrders;
    public int buyCount;
    public int sellCount;
    public int referencePrice;
    public short startTime;
    public short endTime;
    public short interval;
    public int bucketCount;
    public final ArrayList ranges = new ArrayList();
    public final ArrayList tickets = new ArrayList();

    // AccountSummaryView's names for the same slots.
    public long longCount;
    public long shortCount;
    public long flatCount;
    public int marketPrice;
    public int buyPrice;
    public int sellPrice;
    public int firstPrice;
    public int secondPrice;
    public int refPrice;
    public short openTime;
    public short closeTime;
    public short priceUnit;
    public int priceFlag;

    /** Copies the current slots into AccountSummaryView's names; run before it draws. */
    public void fillNames() {
        flatCount = totalVolume;
        longCount = buyVolume;
        shortCount = sellVolume;
        marketPrice = dealCount;
        buyPrice = buyCount;
        sellPrice = sellCount;
        firstPrice = buyOrders;
        secondPrice = sellOrders;
        refPrice = referencePrice;
        openTime = startTime;
        closeTime = endTime;
        priceUnit = interval;
        priceFlag = bucketCount;
        for (Object range : ranges) {
            ((PriceRange) range).fillNames();
        }
    }
}

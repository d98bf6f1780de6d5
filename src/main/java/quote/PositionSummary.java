package quote;

import java.util.ArrayList;

/**
 * The price-volume table of one product (ChartRatioScreen.summary), as MarketDataTask case 8
 * parses it: header values and the Counters rows (one per price).
 */
public final class PositionSummary {
    public byte market;
    public String code = "";
    public int referencePrice;
    public int limitUp;
    public int limitDown;
    public int statusFlag;
    public int bidCount;
    public int askCount;
    public int lastReference;
    public short decimals;
    public int flags;
    public int lastSequence;
    public final ArrayList rows = new ArrayList();
}

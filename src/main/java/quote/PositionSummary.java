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

    // The names ChartRatioScreen and QuoteTableAdapter read the header by (fillNames() sets them after
    // every change MarketDataTask makes): the price labels' decimals and market format, the limits,
    // and the four marked prices in the order the header carries them.
    public short scaleA, priceScale;
    public int scaleB, priceDigits;
    public int upLimitPrice, downLimitPrice;
    public int baseMarkPrice, markPrice, secondMarkPrice, highlightPrice;

    public void fillNames() {
        scaleA = priceScale = decimals;
        scaleB = priceDigits = flags;
        upLimitPrice = limitUp;
        downLimitPrice = limitDown;
        baseMarkPrice = statusFlag;
        markPrice = bidCount;
        secondMarkPrice = askCount;
        highlightPrice = lastReference;
    }
}

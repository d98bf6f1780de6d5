package app.codec;

/**
 * One 146-byte quote snapshot as LoadTask.parseItemRecords reads it: the market type, the code,
 * the status, then the prices and volumes in the order they arrive (eight ints, three longs,
 * seven ints, three longs, three ints).
 */
public final class ItemRecord {
    public byte type;
    public String code = "";
    public byte status;
    public int low;
    public int price;
    public int prevClose;
    public int high;
    public int bid;
    public int ask;
    public long volume;
    public long amount;
    public long limitUp;
    public long limitDown;
    public long turnover;
    public int openInterest;
    public int settle;
    public int reference;
    public int maxPrice;
    public int minPrice;
    public int avgPrice;
    public int lastVolume;
    public long dayHigh;
    public long dayLow;
    public long weekHigh;
    public int weekLow;
    public int monthHigh;
    public int monthLow;

    /*
     * The money-flow names PortfolioSummaryScreen reads (our layout of the slots above): the pie
     * shares A/B/C with their power-of-ten scale, then five groups of (units, trades, units, trades)
     * in the order the live updates refill them (LoadTask cases 5, 7, 9, 11; the fifth group is
     * only sent in the full record).
     */
    public int valueA, valueB, valueC, total, scale;
    public long buyUnits, sellUnits, orderBuyUnits, orderSellUnits, bucketBuyUnitsA, bucketBuyUnitsB,
            otherBuyUnits, otherSellUnits, bucketSellUnits, extraUnits;
    public int buyTrades, sellTrades, orderBuyTrades, orderSellTrades, bucketBuyTradesA, bucketBuyTradesB,
            otherBuyTrades, otherSellTrades, bucketSellTrades, extraTrades;

    /** Copies the slots into the screen's names; the bind methods call it before they read. */
    public void fillNames() {
        valueA = low;
        scale = price;
        valueB = prevClose;
        valueC = high;
        total = valueA + valueB + valueC;
        buyUnits = bid;
        buyTrades = ask;
        sellUnits = volume;
        sellTrades = (int) amount;
        orderBuyUnits = limitDown;
        orderBuyTrades = settle;
        orderSellUnits = turnover;
        orderSellTrades = reference;
        bucketBuyUnitsA = maxPrice;
        bucketBuyTradesA = avgPrice;
        bucketBuyUnitsB = minPrice;
        bucketBuyTradesB = lastVolume;
        otherBuyUnits = dayLow;
        otherBuyTrades = monthHigh;
        otherSellUnits = weekHigh;
        otherSellTrades = monthLow;
        bucketSellUnits = limitUp;
        bucketSellTrades = openInterest;
        extraUnits = dayHigh;
        extraTrades = weekLow;
    }
}

package app.codec;

/**
 * One warrant quote row of the stock table. Prices are scaled ints with {@link #decimals};
 * -999999999 marks a ratio the server did not send. Text fields the table shows as they come.
 */
public final class QuoteData {
    public String name, fid, signal, riskIndex;
    public String volume, spreadReverse, allowedAmountPercent;
    public int lastPrice, referencePrice;
    public short decimals;
    public int spreadBuy, spreadSell, buySellPercent;
    public int qtyPercentDifference, qtyDifference, buyDifference, sellDifference;
    public int normQueueQty, sellNormQueue, buyNormQueue, normQueueDifference, delta;
    public byte riskRating;
    public char fullDelivery;
    public long strikePrice;
}

package app.codec.Models;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One stock's basic data of the stock table's data reply (QuoteUpdateTask kind 4 parses it into the table host's stockMap): 190-byte head in wire order, then the remark.
 * The table (StockTableAdapter, reading the same map as GridHost.quotes) shows the reference and close prices as
 * referencePrice and lastPrice, with the decimals of the product's currency (code list 1, two without an entry, as the
 * fund forms take a price's decimals); it also reads the quote columns below, which this reply does not carry: -999999999 marks a
 * ratio the server did not send, and a text not sent is empty.
 */
public final class QuoteData {
    public int amount;
    public int askPrice;
    public int bidPrice;
    public String code;
    public String countryCode;
    public String currency;
    public int downLimit;
    public CalendarDate endDate;
    public int faceValue;
    public int highPrice;
    public short industryCode;
    public long issuedShares;
    public CalendarDate listDate;
    public int lotSize;
    public int lowPrice;
    public byte market;
    public String name;
    public int openPrice;
    public int prevClose;
    public String remark;
    public CalendarDate startDate;
    public byte stockType;
    public char tradeFlag;
    public int upLimit;
    public String volume;
    public String fid = "", signal = "", riskIndex = "", spreadReverse = "", allowedAmountPercent = "";
    public int lastPrice, referencePrice;
    public short decimals;
    public int spreadBuy = -999999999, spreadSell = -999999999, buySellPercent = -999999999;
    public int qtyPercentDifference = -999999999, qtyDifference = -999999999, buyDifference = -999999999, sellDifference = -999999999;
    public int normQueueQty = -999999999, sellNormQueue = -999999999, buyNormQueue = -999999999, normQueueDifference = -999999999, delta = -999999999;
    public byte riskRating;
    public char fullDelivery;
    public long strikePrice;
}

package app.codec.Models;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One stock's basic data of the stock table's data reply (QuoteUpdateTask kind 4 parses it into the table host's stockMap): 190-byte head in wire order, then the remark.
 */
public final class QuoteData {
    public int amount;
    public int askPrice;
    public int bidPrice;
    public int closePrice;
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
    public int refPrice;
    public String remark;
    public CalendarDate startDate;
    public byte stockType;
    public char tradeFlag;
    public int upLimit;
    public int volume;
}

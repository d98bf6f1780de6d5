package app.codec;

import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One row of the dual-currency product list (StockDetailScreen2): the 476-byte record that
 * ResponseTask6.parseOrderList decodes under the first set of names. The detail view
 * (StockDetailScreen2) and the list cells (GridAdapter kind 4) read the same slots under their
 * own names; fillNames() copies them across once the record is decoded. Amounts and prices are
 * fixed-point with six decimals, change rates in hundredths of a percent.
 */
public final class QuoteRecord2 {
    // The decoded slots, in wire order.
    public ClientRequestItem request;
    public CalendarDate date, expiry;
    public String name = "", code = "", remark = "", market = "", unit = "";
    public long open, high, low, close, bid, ask, limit, stop, settle, previous, reference;
    public int volume, count;
    public CalendarDate startDate, endDate;
    public String description = "", symbol = "", isinCode = "", category = "";
    public int flags;

    // The detail view's names.
    public CalendarDate tLimit, rLimit, netValueLabel, netPoints;
    public String trStatus = "", productCode = "", productName = "", sessionType = "";
    public String primaryCode = "", secondaryCode = "";
    public long price, primaryChange, secondaryChange, primaryAmount, secondaryAmount;
    public long primaryValue, secondaryValue, firstQuantity, secondQuantity, totalAmount, netValue;
    public int primaryChangeRate, secondaryChangeRate, quantityDecimals;
    public String firstNote = "", secondNote = "", thirdNote = "";

    // The list cells' names.
    public CalendarDate bidPrice, askPrice;
    public String changeRate = "", dirFlag = "", buyCode = "", sellCode = "";
    public long buyPrice, buyVolume, sellVolume;
    public int buyRatio, sellRatio;
    public long tradeVolume, openInterest, limitUp, limitDown, refPrice, spread, unitPrice, tradeAmount;
    public int decimals;
    public CalendarDate note, statusNote;
    public String label1 = "", label2 = "", label3 = "";
    public ClientRequestItem id;

    /** Copies the decoded slots to the names the detail view and the list cells read. */
    public void fillNames() {
        tLimit = bidPrice = date;
        rLimit = askPrice = expiry;
        trStatus = name;
        productCode = code;
        productName = changeRate = remark;
        primaryCode = buyCode = market;
        secondaryCode = sellCode = unit;
        price = buyPrice = open;
        primaryChange = buyVolume = high;
        primaryChangeRate = buyRatio = volume;
        secondaryChange = sellVolume = low;
        secondaryChangeRate = sellRatio = count;
        primaryAmount = tradeVolume = close;
        secondaryAmount = openInterest = bid;
        primaryValue = limitUp = ask;
        secondaryValue = limitDown = limit;
        firstQuantity = refPrice = stop;
        secondQuantity = spread = settle;
        totalAmount = unitPrice = previous;
        netValue = tradeAmount = reference;
        netValueLabel = note = startDate;
        netPoints = statusNote = endDate;
        firstNote = label1 = description;
        secondNote = label2 = symbol;
        thirdNote = label3 = isinCode;
        sessionType = dirFlag = category;
        quantityDecimals = decimals = flags;
        id = request;
    }
}

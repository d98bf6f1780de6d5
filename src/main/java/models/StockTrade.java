package models;

import com.teltanor.etrade.tw.screen.function.CalendarDate;

/**
 * One per-stock trade row of the stock detail reply, as RecordTask.loadStockTrades reads it (fixed-width, in wire order).
 */
public final class StockTrade {
    public long amount;
    public int buyQuantity;
    public String categoryName;
    public int closeQuantity;
    public String code;
    public long cost;
    public long fee;
    public int filledQuantity;
    public int lotSize;
    public String marketCode;
    public String name;
    public int openQuantity;
    public long price;
    public long profit;
    public int quantity;
    public int remainingQuantity;
    public int sellQuantity;
    public char side;
    public long tax;
    public CalendarDate tradeDate;
}

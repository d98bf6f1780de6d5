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

    /**
     * The row the calculator page's cells read (CellViewFactory.bindOrderCell2, ItemHolder3), in the reply's order:
     * date, name, code, trade type, shares, price, cost, amount, fee, tax and profit (hundredths), order number.
     */
    public app.codec.OrderRecord3 toRow() {
        app.codec.OrderRecord3 row = new app.codec.OrderRecord3();
        row.side = side;
        row.id = String.valueOf(tradeDate);
        row.column1Text = name;
        row.column2Text = code;
        row.column3Text = categoryName;
        row.quantity = quantity;
        row.column5Value = price;
        row.column6Amount = cost;
        row.column7Amount = amount;
        row.column8Amount = fee;
        row.column9Amount = tax;
        row.column10Amount = profit;
        row.column16Text = marketCode;
        return row;
    }
}

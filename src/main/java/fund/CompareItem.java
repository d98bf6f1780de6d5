package fund;

import app.stock.StockInfo;

/**
 * A product picked for comparison and the colour of its line.
 */
public final class CompareItem {
    public final StockInfo stock;
    public final int color;

    public CompareItem(StockInfo stock, int color) {
        this.stock = stock;
        this.color = color;
    }
}

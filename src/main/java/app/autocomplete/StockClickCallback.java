package app.autocomplete;

import app.stock.StockInfo;

/**
 * A stock picked from the stock field's suggestions, or typed in full and found.
 */
public interface StockClickCallback {
    void onStockClick(StockInfo stock);
}

package app.autocomplete;

import app.stock.StockInfo;

/**
 * A product picked from the WM product field's suggestions, or typed in full and found.
 */
public interface OrderResultListener {
    void onStockClick(StockInfo stock);
}

package app.autocomplete;

import app.stock.StockInfo;

/**
 * What a stock-search dialog hands the chosen stock to.
 */
public interface ClickCallback {
    void onStockSelected(StockInfo stock);
}

package app.autocomplete;

import app.stock.StockInfo;

/**
 * A stock picked from the futures field's suggestions.
 */
public interface StockClickListener {
    void onStockClick(StockInfo stock);
}

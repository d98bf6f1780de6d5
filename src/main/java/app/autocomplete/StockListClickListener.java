package app.autocomplete;

import app.codec.ProductItem;

/**
 * A row picked from the stock-list field, or typed in full and found in its list.
 */
public interface StockListClickListener {
    void onStockListClick(ProductItem stock);
}

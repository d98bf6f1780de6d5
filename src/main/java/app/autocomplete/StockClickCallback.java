package app.autocomplete;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * A stock picked from the stock field's suggestions, or typed in full and found.
 */
public interface StockClickCallback {
    void onStockClick(OrderKey stock);
}

package app.autocomplete;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * A stock picked from the futures field's suggestions.
 */
public interface StockClickListener {
    void onStockClick(OrderKey stock);
}

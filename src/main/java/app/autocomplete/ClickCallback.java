package app.autocomplete;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * What a stock-search dialog hands the chosen stock to.
 */
public interface ClickCallback {
    void onStockSelected(OrderKey stock);
}

package app.autocomplete;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * A product picked from the WM product field's suggestions, or typed in full and found.
 */
public interface OrderResultListener {
    void onStockClick(OrderKey stock);
}

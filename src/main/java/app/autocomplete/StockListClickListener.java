package app.autocomplete;

import app.codec.TripRecord;

/**
 * A row picked from the stock-list field, or typed in full and found in its list.
 */
public interface StockListClickListener {
    void onStockListClick(TripRecord stock);
}

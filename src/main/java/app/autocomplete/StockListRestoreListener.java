package app.autocomplete;

/**
 * Marks the restore listener of the WM stock-list input (WMStockListAutoCompleteTextView.setOnRestoreListener, which keeps none).
 */
public interface StockListRestoreListener {
}

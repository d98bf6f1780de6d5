package app.autocomplete;

/**
 * Marks the restore listener of the stock input (StockAutoCompleteTextView.setOnRestoreListener, which keeps none).
 */
public interface RestoreCallback {
}

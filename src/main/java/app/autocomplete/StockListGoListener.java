package app.autocomplete;

/**
 * Marks the soft-keyboard "Go" listener of the WM stock-list input (WMStockListAutoCompleteTextView.setOnSoftInputGoClickListener, which keeps none).
 */
public interface StockListGoListener {
}

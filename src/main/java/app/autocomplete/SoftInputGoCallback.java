package app.autocomplete;

/**
 * Marks the listener of a stock input's soft-keyboard "Go" key
 * (StockAutoCompleteTextView.setOnSoftInputGoClickListener). EditorActionDispatcher runs the
 * owning panel's search for it (the listener is a ProductSelectionListener), before any search
 * callback of the view.
 */
public interface SoftInputGoCallback {
}

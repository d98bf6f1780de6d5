package app.autocomplete;

/**
 * Marks the listener told when typed stock input matches nothing (StockAutoCompleteTextView.notFoundListener): the view
 * reads the owning StockSearchListener's panel directly, so the type declares no method.
 */
public interface StockNotFoundListener {
}

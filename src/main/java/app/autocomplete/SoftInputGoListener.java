package app.autocomplete;

/**
 * Marks the soft-keyboard "Go" listener of the futures input (SFuturesBelongAutoCompleteTextView.setOnSoftInputGoClickListener, which keeps none).
 */
public interface SoftInputGoListener {
}

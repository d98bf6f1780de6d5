package app.autocomplete;

/**
 * Marks the listener of a product input's soft-keyboard "Go" key
 * (WMProductAutoCompleteTextView.setOnSoftInputGoClickListener). EditorActionDispatcher runs the
 * owning panel's product search for it (the listener is an OrderEventHandler), before any
 * search callback of the view.
 */
public interface OrderErrorListener {
}

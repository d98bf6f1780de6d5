package app.autocomplete;

/**
 * Marks the restore listener of the futures input (SFuturesBelongAutoCompleteTextView.setOnRestoreListener, which keeps none).
 */
public interface RestoreListener {
}

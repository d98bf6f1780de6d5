package app.autocomplete;

/**
 * Marks the restore listener of the WM product input (WMProductAutoCompleteTextView.setOnRestoreListener, which keeps none).
 */
public interface ProductRestoreListener {
}

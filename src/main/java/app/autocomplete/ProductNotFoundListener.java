package app.autocomplete;

/**
 * Told when a product typed in full into the WM product field is empty or matches nothing
 * (WMProductAutoCompleteTextView.submit).
 */
public interface ProductNotFoundListener {
    void onStockNotFound();
}

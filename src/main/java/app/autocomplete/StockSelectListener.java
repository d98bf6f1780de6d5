package app.autocomplete;

/**
 * The stock-pick callback under the name the screens' dispatchers (CallbackDispatcher/2,
 * DispatchListener, IndexedCallback, StockPickListener, ActionListener) implement: the same pick as
 * ClickCallback.onStockSelected.
 */
public interface StockSelectListener extends ClickCallback {
}

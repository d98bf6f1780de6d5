package app.model;

import app.chart.util.PagedList;

/**
 * Receives the stocks picked in a search or list dialog, as a PagedList.
 */
public interface SelectionCallback {
    void onListLoaded(PagedList list);

    /** The name the list dialogs (ListSelectorView, CheckableListFunction) call. */
    default void onSelected(PagedList list) {
        onListLoaded(list);
    }

    /** The name ItemClickDispatcher calls. */
    default void onSelection(PagedList list) {
        onListLoaded(list);
    }

    /** The names StockSearchPanel and StockListPage call. */
    default void onResult(PagedList list) {
        onListLoaded(list);
    }

    default void onQuotesSelected(PagedList list) {
        onListLoaded(list);
    }

    /** The names the list dialogs' click listeners call. */
    default void accept(PagedList list) {
        onListLoaded(list);
    }

    default void onListReady(PagedList list) {
        onListLoaded(list);
    }

    default void select(PagedList list) {
        onListLoaded(list);
    }

    default void onQuoteListReady(PagedList list) {
        onListLoaded(list);
    }
}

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
}

package com.teltanor.etrade.tw.screen.function;

import app.chart.util.PagedList;

/**
 * Receives the stock list a picker or list screen produced, with the picked position as its
 * current index. Implementors answer onSelected; the other names are what some callers call, and
 * they hand the list on to it.
 */
public interface QuoteListener extends app.model.SelectionCallback {
    void onSelected(PagedList list);

    /** As a search request's picked-stock callback (RequestParams.callback). */
    default void onListLoaded(PagedList list) {
        onSelected(list);
    }

    default void onResult(PagedList list) {
        onSelected(list);
    }

    default void onQuotesSelected(PagedList list) {
        onSelected(list);
    }

    default void onListReady(PagedList list) {
        onSelected(list);
    }

    default void accept(PagedList list) {
        onSelected(list);
    }

    default void onPagedList(PagedList list) {
        onSelected(list);
    }
}

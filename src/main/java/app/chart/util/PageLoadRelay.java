package app.chart.util;

import java.util.List;

/**
 * Receives a page that a PagedList's loader fetched for loadPage, stores it in the list and passes
 * it on to the page listener.
 */
public final class PageLoadRelay implements PageLoadCallback {
    public final PagedList pagedList;
    public final PageListener listener;

    public PageLoadRelay(PagedList pagedList, PageListener listener) {
        this.pagedList = pagedList;
        this.listener = listener;
    }

    @Override
    public void onPageLoaded(final int page, final int total, final List items) {
        pagedList.currentPage = page;
        // The float division keeps the ceiling exact. For example, total 45 with pageSize 20 gives 3
        // pages, and total 0 gives 0.
        final int pageCount = pagedList.totalPages = (int) Math.ceil((float) total / pagedList.pageSize);
        pagedList.items = items;
        // Every load restarts the in-page index at 0.
        pagedList.currentIndex = 0;
        listener.onPageLoaded(pagedList.currentPage, pageCount, items);
    }
}

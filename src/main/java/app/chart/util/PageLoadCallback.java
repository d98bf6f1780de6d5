package app.chart.util;

import java.util.List;

/**
 * Receives one loaded page as page index, page count and item list.
 */
public interface PageLoadCallback {
    void onPageLoaded(int pageIndex, int totalPages, List items);
}

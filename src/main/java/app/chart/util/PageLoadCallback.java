package app.chart.util;

import java.util.List;

/**
 * Receives one loaded page as page index, total item count and item list.
 */
public interface PageLoadCallback {
    void onPageLoaded(int pageIndex, int totalItems, List items);
}

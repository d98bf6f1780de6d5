/*
 * Receives one loaded page: its number, the total item count and the items.
 */
package app.chart.util;

import java.util.List;

public interface PageListener {
    void onPageLoaded(int currentPage, int totalItems, List items);
}

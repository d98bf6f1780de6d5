/*
 * Fetches one page of items by index and size into a callback.
 */
package app.chart.util;

public interface PageLoader {
    void load(int pageIndex, int pageSize, PageLoadCallback callback);
    void cancel();
    PageLoader copy();
}

/*
 * Pages a watchlist group's items in memory without any request, so load answers at once and
 * cancel has nothing to stop.
 */
package app.chart.util;

import app.codec.WatchlistGroup;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.ArrayList;

public final class SourcePager implements PageLoader {
    public final WatchlistGroup source;
    /** The watchlist's name for source (the favourite group this pager loads). */
    public final WatchlistGroup filter;

    public SourcePager(WatchlistGroup source) {
        this.source = source;
        this.filter = source;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    // Serves a page from the source's items; a page past the end falls back to the first one.
    @Override
    public void load(int pageOffset, int requestedCount, PageLoadCallback callback) {
        WatchlistGroup pool = this.source;
        int count = pool.items.size();

        if (count == 0) {
            // An empty group gets a new empty list reported as page 0 of 0.
            callback.onPageLoaded(0, 0, new ArrayList());
            return;
        }

        if (requestedCount == Integer.MAX_VALUE || requestedCount == Integer.MIN_VALUE) {
            requestedCount = count;
        }

        // Example: with 12 items, page 2 of 5 starts at 5, takes items 5 to 9 and reports page 2
        // of 12; page 4 starts at 15, past the end, and serves page 1.
        int start = (pageOffset - 1) * requestedCount;

        if (start > count - 1) {
            start = 0;
        }

        ArrayList page = new ArrayList();
        int i = 0;

        while (i < requestedCount) {
            if (i + start >= count) {
                break;
            }
            page.add((OrderKey) pool.items.get(i + start));
            i++;
        }

        int pages = start / requestedCount;
        callback.onPageLoaded(pages + 1, count, page);
    }

    @Override
    public PageLoader copy() {
        // The copy reads the same group, so items added to it later show in both.
        return new SourcePager(this.source);
    }

    @Override
    public void cancel() {
    }
}

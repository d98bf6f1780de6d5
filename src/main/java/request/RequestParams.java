package request;

import app.chart.util.PageLoadCallback;
import app.chart.util.PageLoader;

import java.util.ArrayList;

/**
 * The loader of a page built from a stock list already at hand (a search result, a copied
 * condition, the picked stocks): new RequestParams(1, stocks) is handed to a CopyItem and pages
 * over that list with no request, as SourcePager does over a route's items. mode is the caller's
 * list mode (1 in every caller).
 */
public final class RequestParams implements PageLoader {
    public final int mode;
    public final ArrayList items;

    public RequestParams(int mode, ArrayList items) {
        this.mode = mode;
        this.items = items;
    }

    // Page n (from 1) of pageSize rows; a page past the end falls back to the first one. A page
    // size of Integer.MAX_VALUE or MIN_VALUE asks for the whole list.
    @Override
    public void load(int pageIndex, int pageSize, PageLoadCallback callback) {
        int count = items.size();
        if (count == 0) {
            callback.onPageLoaded(0, 0, new ArrayList());
            return;
        }
        if (pageSize == Integer.MAX_VALUE || pageSize == Integer.MIN_VALUE) {
            pageSize = count;
        }
        int start = (pageIndex - 1) * pageSize;
        if (start < 0 || start > count - 1) {
            start = 0;
        }
        ArrayList page = new ArrayList(items.subList(start, Math.min(count, start + pageSize)));
        callback.onPageLoaded(start / pageSize + 1, count, page);
    }

    @Override
    public void cancel() {
    }

    @Override
    public PageLoader copy() {
        return new RequestParams(mode, items);
    }
}

/*
 * Serves pages of stock keys. While items is null, load sends one request built from the sort
 * order, keyword, separator and offset, and hands the page request to a FontLoadCallback. Once
 * items is set, loadLocal slices the cached list. copy and clone make a new source with the same
 * parameters that shares the same items list object.
 */
package app.chart.util;

import app.codec.BinaryCodec;
import app.codec.RowHolder;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import android.app.Activity;

import java.util.ArrayList;

public final class FilteredPagedSource implements PageLoader {
    public final Activity activity;
    public final BinaryCodec requestSender;
    public RowHolder filter = null;

    public final int pageSize;
    public final byte sortOrder;
    public final String keyword;
    public final char separator;
    public final int offset;
    public ArrayList items = null;

    public FilteredPagedSource(Activity activity, int pageSize,
                               byte sortOrder, String keyword,
                               char separator, int offset) {
        this.activity = activity;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
        this.keyword = keyword;
        this.separator = separator;
        this.offset = offset;
        this.requestSender = new BinaryCodec(activity, pageSize, 25);
    }

    @Override
    public final PageLoader copy() {
        FilteredPagedSource result = new FilteredPagedSource(this.activity, this.pageSize, this.sortOrder, this.keyword, this.separator, this.offset);
        result.items = this.items;
        return result;
    }

    @Override
    public final void load(int pageNumber, int maxResults, PageLoadCallback callback) {
        if (this.items == null) {
            byte[] request = BinaryCodec.writeRecord(this.sortOrder, this.keyword, this.separator, this.offset);
            FontLoadCallback responseHandler = new FontLoadCallback(this, pageNumber, maxResults, callback, 5);
            this.requestSender.send(request, responseHandler);
            return;
        }
        this.loadLocal(pageNumber, maxResults, callback);
    }

    @Override
    public final void cancel() {
        this.requestSender.cancel();
    }

    public final void loadLocal(int pageNumber, int maxResults, PageLoadCallback callback) {
        int total = this.items.size();
        if (total == 0) {
            // An empty list answers page 0 of total 0 and passes the list itself.
            callback.onPageLoaded(0, 0, this.items);
            return;
        }
        // Either extreme integer means one page that holds everything, so page 1 starts at 0.
        if (maxResults == Integer.MAX_VALUE || maxResults == Integer.MIN_VALUE) {
            maxResults = total;
        }
        // For 25 items, maxResults 10 and page 3, the slice is items 20 to 24 and the reported
        // page is 3. Page 4 would start at 30, past the last index, so it falls back to page 1.
        // pageNumber is expected to be 1 or more.
        long startIndex = (pageNumber - 1) * maxResults;
        if (startIndex > total - 1) {
            startIndex = 0L;
        }
        ArrayList pageItems = new ArrayList();
        for (int i = 0; i < maxResults; i++) {
            long idx = startIndex + i;
            if (idx >= total) {
                break;
            }
            pageItems.add((OrderKey) this.items.get((int) idx));
        }
        int currentPage = (int) (startIndex / maxResults + 1L);
        callback.onPageLoaded(currentPage, total, pageItems);
    }

    @Override
    public final Object clone() {
        return copy();
    }
}

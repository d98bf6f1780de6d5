/*
 * Uses the same paging scheme as FilteredPagedSource, with a ConfirmScreen as the sender. While
 * items is null, load sends one request; after that, loadLocal slices the cached list. The
 * keyword-only constructor uses sort order 1 and offset 0, and copy and clone share items and
 * carry the selected key.
 */
package app.chart.util;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import android.app.Activity;

import java.util.ArrayList;
import app.codec.ConfirmScreen;

public final class PagedDataSource implements PageLoader {
    public final Activity activity;
    public final ConfirmScreen requestSender;
    public final int offset;

    public final int pageSize;
    public final byte sortOrder;
    public final String keyword;
    public ArrayList items;
    public OrderKey selected;

    public PagedDataSource(Activity activity, int pageSize,
                           byte sortOrder, String keyword, int offset) {
        this.items = null;
        this.activity = activity;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
        this.keyword = keyword;
        this.offset = offset;
        this.requestSender = new ConfirmScreen(activity, pageSize, 22);
    }

    /** A source of one list kind (the selection list's entries, ListItemClickListener): sort order = kind, no keyword. */
    public PagedDataSource(Activity activity, int pageSize, byte kind) {
        this(activity, pageSize, kind, "", 0);
    }

    public PagedDataSource(Activity activity, int pageSize, String keyword) {
        this.items = null;
        this.offset = 0;
        this.activity = activity;
        this.pageSize = pageSize;
        this.sortOrder = (byte) 1;
        this.keyword = keyword;
        this.requestSender = new ConfirmScreen(activity, pageSize, 22);
    }

    @Override
    public final PageLoader copy() {
        PagedDataSource result = new PagedDataSource(this.activity, this.pageSize, this.sortOrder, this.keyword, this.offset);
        result.items = this.items;
        // The copy gets the same items list object, not a new list.
        result.selected = this.selected;
        return result;
    }

    @Override
    public final void load(int pageNumber, int maxResults, PageLoadCallback callback) {
        if (this.items == null) {
            // The flag string is a single space when offset is 0 and "Y" for any other offset. The
            // other two header bytes are fixed at 1 and 0.
            String flag = this.offset == 0 ? " " : "Y";
            byte[] request = ConfirmScreen.encodeHeader(this.sortOrder, this.keyword, (byte) 1, (byte) 0, flag, this.offset);
            FontLoadCallback responseHandler = new FontLoadCallback(this, pageNumber, maxResults, callback, 3);
            this.requestSender.send(request, responseHandler);
            return;
        }
        this.loadLocal(pageNumber, maxResults, callback);
    }

    @Override
    public final void cancel() {
        this.requestSender.cancel();
    }

    /**
     * The start index is (pageNumber - 1) * maxResults, reset to 0 when it is past the end, and
     * the reported page is worked out from the start actually used. For 7 items, maxResults 3 and
     * page 3, the result is item 6 alone as page 3. Page 5 would start at 12, beyond index 6, so
     * it returns items 0 to 2 as page 1.
     */
    public final void loadLocal(int pageNumber, int maxResults, PageLoadCallback callback) {
        int total = this.items.size();
        if (total == 0) {
            // With nothing cached, it reports page 0 and total 0 and passes the empty list itself.
            callback.onPageLoaded(0, 0, this.items);
            return;
        }
        // Either extreme integer means all items on one page.
        if (maxResults == Integer.MAX_VALUE || maxResults == Integer.MIN_VALUE) {
            maxResults = total;
        }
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

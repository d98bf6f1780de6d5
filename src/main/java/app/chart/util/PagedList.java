/*
 * Walks through a list of items one at a time, and through pages when a PageLoader is attached.
 * moveNext and movePrevious step currentIndex within items and hand the item to a ValueCallback.
 * Past either end, or with no items, they call stepPage, which asks the loader for the
 * neighbouring page through a PageResultHandler or, with no loader, wraps to the other end of the
 * list. loadPage fetches a page by index the same way or reports the items already held.
 */
package app.chart.util;

import java.util.ArrayList;
import java.util.List;

public final class PagedList {
    public PageLoader loader;
    /**
     * null stands for no items; the constructors store null rather than an empty list.
     */
    public List items = null;
    public int currentIndex;
    /**
     * Pages count from 1; 0 means no page yet, and stepPage then asks for page 1.
     */
    public int currentPage = 0;
    public int totalPages = 0;
    public int pageSize = 20;

    public PagedList() {
        this.loader = null;
    }

    @Override
    public final PagedList clone() {
        PagedList that = new PagedList();
        that.items = this.items;
        that.currentIndex = this.currentIndex;
        that.loader = this.loader != null ? this.loader.copy() : null;
        that.currentPage = this.currentPage;
        that.totalPages = this.totalPages;
        that.pageSize = this.pageSize;
        return that;
    }

    public PagedList(ArrayList itemList, int index) {
        this(itemList, index, (PageLoader) null, 1, 1);
    }

    /** The same for callers that build the entries as a List (copied into the list's own ArrayList). */
    public PagedList(List itemList, int index) {
        this(new ArrayList(itemList), index);
    }

    public PagedList(ArrayList itemList, int index, PageLoader pageLoader, int pageIndex, int pageCount) {
        this.loader = null;
        this.currentPage = 0;
        this.totalPages = 0;
        this.pageSize = 20;
        // An empty or null list discards pageIndex and pageCount, leaving no items, index -1 and
        // page 0; the loader is still copied.
        if (itemList == null || itemList.isEmpty()) {
            this.items = null;
            this.currentIndex = -1;
            this.currentPage = 0;
            this.totalPages = 0;
        } else {
            this.items = itemList;
            this.currentIndex = index;
            this.currentPage = pageIndex;
            this.totalPages = pageCount;
        }
        this.loader = pageLoader != null ? pageLoader.copy() : null;
        this.pageSize = 20;
    }

    public boolean hasMultiplePages() {
        if (this.totalPages > 1) {
            return true;
        }
        // True whenever items is null, even with no loader; with one page and one item (totalPages
        // 1, size 1) it is false.
        return this.items == null || this.items.size() > 1;
    }

    public void stepPage(final boolean moveNext, final ValueCallback callback) {
        if (this.loader != null) {
            // Wraps around the pages: with currentPage 3 of 3, next asks for page 1; with
            // currentPage 1, previous asks for page 3; with currentPage 0, either direction asks
            // for page 1.
            int nextPage = this.currentPage > 0 ? moveNext ? this.currentPage + 1 <= this.totalPages ? this.currentPage + 1 : 1 : this.currentPage - 1 > 0 ? this.currentPage - 1 : this.totalPages : 1;
            this.loader.load(nextPage, this.pageSize, new PageResultHandler(this, moveNext, callback));
        } else if (this.items != null && !this.items.isEmpty()) {
            // Without a loader the list is one page, so stepping past the end wraps: next goes to
            // index 0 and previous to the last item.
            if (moveNext) {
                this.currentIndex = 0;
            } else {
                this.currentIndex = this.items.size() - 1;
            }
            if (callback != null) {
                callback.accept(this.items.get(this.currentIndex));
            }
        }
    }

    public void loadPage(int pageIndex, PageListener callback) {
        if (this.loader != null) {
            this.loader.load(pageIndex, this.pageSize, new PageLoadRelay(this, callback));
            return;
        }
        // Without a loader the held items answer at once, with an empty list in place of null and
        // the stored page numbers.
        List list = this.items == null ? new ArrayList() : this.items;
        callback.onPageLoaded(this.currentPage, this.totalPages, list);
    }

    public void moveNext(final ValueCallback callback) {
        if (this.items == null || this.items.isEmpty()) {
            stepPage(true, callback);
            return;
        }
        int nextIndex = this.currentIndex + 1;
        if (nextIndex >= this.items.size()) {
            stepPage(true, callback);
            return;
        }
        this.currentIndex = nextIndex;
        if (callback != null) {
            callback.accept(this.items.get(this.currentIndex));
        }
    }

    public void movePrevious(final ValueCallback callback) {
        if (this.items == null || this.items.isEmpty()) {
            stepPage(false, callback);
            return;
        }
        int prevIndex = this.currentIndex - 1;
        if (prevIndex < 0) {
            stepPage(false, callback);
            return;
        }
        this.currentIndex = prevIndex;
        if (callback != null) {
            callback.accept(this.items.get(this.currentIndex));
        }
    }

    public void emitCurrent(final ValueCallback callback) {
        if (this.items == null || this.items.isEmpty()) {
            stepPage(true, callback);
        } else {
            // Unlike moveNext, this calls the callback without a null check, so callback must not
            // be null, and currentIndex must lie within items.
            callback.accept(this.items.get(this.currentIndex));
        }
    }

    /**
     * True when there is a current item to hand out, or a loader that can fetch one.
     */
    public boolean isAvailable() {
        return (this.items != null && !this.items.isEmpty()) || this.loader != null;
    }

    /** isAvailable under the name the chart's quote-list callback asks it by. */
    public boolean isReady() {
        return isAvailable();
    }

    // The callers' other names for emitCurrent: each hands the current item to the callback.
    public void load(final ValueCallback callback) {
        emitCurrent(callback);
    }

    public void update(final ValueCallback callback) {
        emitCurrent(callback);
    }

    public void setCallback(final ValueCallback callback) {
        emitCurrent(callback);
    }

    public void setListener(final ValueCallback callback) {
        emitCurrent(callback);
    }
}

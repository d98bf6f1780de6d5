/*
 * Pages product keys for one kind of list: the first load sends a query naming the account, the
 * kind and every matching product through a RecordCodec, and later loads page the cached items in
 * memory. The reply goes to a FontLoadCallback of kind 1 holding this pager, the page, the count
 * and the callback.
 */
package app.chart.util;

import android.app.Activity;

import app.codec.RecordCodec;
import app.records.RecordBase;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.ArrayList;

public final class ItemPager implements PageLoader {
    public final Activity activity;
    public final int pageSize;
    public final RecordCodec loader;
    public final byte kind;
    public ArrayList items = null;

    public ItemPager(Activity activity, int pageSize, byte kind) {
        this.activity = activity;
        this.pageSize = pageSize;
        this.kind = kind;
        this.loader = new RecordCodec(activity, pageSize, 16);
    }

    // Serves a page from the cached items; a page past the end falls back to the first one.
    public final void paginateItems(int pageOffset, int requestedCount, PageLoadCallback callback) {
        // Example: with 25 items, page 3 of 10 starts at 20, takes items 20 to 24 and reports page
        // 3 with total 25; page 4 would start at 30, past the last index 24, so it serves page 1.
        int count = items.size();

        if (count == 0) {
            // With no items the cached list itself is passed on, reported as page 0 of 0.
            callback.onPageLoaded(0, 0, items);
            return;
        }

        // Either extreme int stands for all items on one page.
        if (requestedCount == Integer.MAX_VALUE || requestedCount == Integer.MIN_VALUE) {
            requestedCount = count;
        }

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
            page.add((OrderKey) items.get(i + start));
            i++;
        }

        int pages = start / requestedCount;
        callback.onPageLoaded(pages + 1, count, page);
    }

    @Override
    public PageLoader copy() {
        ItemPager copy = new ItemPager(this.activity, this.pageSize, this.kind);
        // The copy shares this items list, not a copy of it.
        copy.items = this.items;
        return copy;
    }

    @Override
    public void load(int pageNumber, int pageSize, PageLoadCallback callback) {
        if (items != null) {
            paginateItems(pageNumber, pageSize, callback);
            return;
        }

        ArrayList all = new ArrayList();

        // Kind 1 queries options then futures, kinds 2 and 4 query stocks, and any other kind
        // sends an empty product list.
        if (kind == 1) {
            all.addAll(AppUtils.getOptionItems());
            all.addAll(AppUtils.getFutureItems());
        } else if (kind == 2 || kind == 4) {
            all.addAll(AppUtils.getStockItems());
        }

        byte[] query = RecordCodec.encodeNamedHeader(
                AppState.getInstance().accountId, kind, (byte) 1, (RecordBase[]) all.toArray(new RecordBase[0]));
        FontLoadCallback listener = new FontLoadCallback(this, pageNumber, pageSize, callback, 1);
        loader.send(query, listener);
    }

    @Override
    public void cancel() {
        loader.resetSession();
    }

    @Override
    public final Object clone() {
        return copy();
    }
}

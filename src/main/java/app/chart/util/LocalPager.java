/*
 * Pages product keys fetched by one of two requests, chosen by the constructor. Until items is
 * filled, each load encodes its source and sends it through the mode's codec with a
 * FontLoadCallback carrying this pager, the page, the count and the page callback; once items
 * holds a list, load serves the page from it without a request. copy and cancel follow the same
 * mode switch.
 */
package app.chart.util;

import android.app.Activity;

import app.codec.BinaryCodec;
import app.codec.ProductListQuery;
import app.codec.FlagRecord;
import app.codec.PacketCodec;
import app.codec.ScreenSession;
import app.codec.SnapshotRecord;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.ArrayList;

/**
 * Mode 0 pages a ProductListQuery through BinaryCodec; mode 1 pages a SnapshotRecord through
 * PacketCodec. While items is null, load sends a request instead of paging.
 */
public final class LocalPager implements PageLoader {
    public final ScreenSession loader;
    public final Activity activity;
    public final int pageSize;
    public final int mode;
    public final Object source;
    public ArrayList items;

    public LocalPager(Activity activity, int pageSize, ProductListQuery scheme) {
        // Mode 0 sends through a BinaryCodec built with code 15.
        this.mode = 0;
        this.items = null;
        this.activity = activity;
        this.pageSize = pageSize;
        this.source = scheme;
        this.loader = new BinaryCodec(activity, pageSize, 15);
    }

    public LocalPager(Activity activity, int pageSize, SnapshotRecord record) {
        // Mode 1 sends through a PacketCodec built with code 22.
        this.mode = 1;
        this.items = null;
        this.activity = activity;
        this.pageSize = pageSize;
        this.source = record;
        this.loader = new PacketCodec(activity, pageSize, 22);
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    // Serves a page from the cached items; a page past the end falls back to the first one.
    public void paginateItems(int pageOffset, int requestedCount, PageLoadCallback callback) {
        // Example: 7 items with requestedCount Integer.MAX_VALUE become one page of 7, starting at
        // 0 and reported as page 1 of total 7; page 2 of 5 starts at 5, takes items 5 and 6 and
        // reports page 2.
        int count = this.items.size();
        if(count == 0) {
            // An empty cache is passed on as is, reported as page 0 with total 0.
            callback.onPageLoaded(0, 0, this.items);
            return;
        }

        if(requestedCount == Integer.MAX_VALUE || requestedCount == Integer.MIN_VALUE) {
            requestedCount = count;
        }

        int start = (pageOffset - 1) * requestedCount;
        // The casts to long leave the comparison as it would be in int; an offset past the last
        // item serves the first page instead of an empty one.
        if(((long)start) > ((long)(count - 1))) {
            start = 0;
        }

        ArrayList page = new ArrayList();
        int i = 0;
        while(true) {
            if(i >= requestedCount) {
                break;
            }
            if(((long)(i + start)) >= ((long)count)) {
                break;
            }
            page.add(((Object)((OrderKey)this.items.get(((int)((long)(i + start)))))));
            ++i;
        }

        callback.onPageLoaded(((int)(((long)start) / ((long)requestedCount)) + 1), count, page);
    }

    public void paginateRows(int pageOffset, int requestedCount, PageLoadCallback callback) {
        // Pages the mode 1 cache by the same steps as paginateItems, so both modes report pages
        // the same way.
        int count = this.items.size();
        if(count == 0) {
            callback.onPageLoaded(0, 0, this.items);
            return;
        }

        if(requestedCount == Integer.MAX_VALUE || requestedCount == Integer.MIN_VALUE) {
            requestedCount = count;
        }

        int start = (pageOffset - 1) * requestedCount;
        if(((long)start) > ((long)(count - 1))) {
            start = 0;
        }

        ArrayList page = new ArrayList();
        int i = 0;
        while(true) {
            if(i >= requestedCount) {
                break;
            }
            if(((long)(i + start)) >= ((long)count)) {
                break;
            }
            page.add(((Object)((OrderKey)this.items.get(((int)((long)(i + start)))))));
            ++i;
        }

        callback.onPageLoaded(((int)(((long)start) / ((long)requestedCount)) + 1), count, page);
    }

    @Override
    public PageLoader copy() {
        LocalPager pager;
        if(this.mode == 0) {
            // Each copy gets a fresh codec for the same source, so cancelling it resets only its
            // own session; items is shared, not copied.
            pager = new LocalPager(this.activity, this.pageSize, ((ProductListQuery) this.source));
        }
        else {
            pager = new LocalPager(this.activity, this.pageSize, ((SnapshotRecord) this.source));
        }
        pager.items = this.items;
        return pager;
    }

    @Override
    public void load(int pageOffset, int requestedCount, PageLoadCallback callback) {
        if(this.mode == 0) {
            if(this.items != null) {
                this.paginateItems(pageOffset, requestedCount, callback);
                return;
            }

            byte[] encoded = BinaryCodec.writeBundle(((ProductListQuery) this.source));
            // Kind 0 makes the reply post ResultTask code 22.
            FontLoadCallback responseListener = new FontLoadCallback(this, pageOffset, requestedCount, callback, 0);
            ((BinaryCodec) this.loader).send(encoded, responseListener);
            return;
        }

        if(this.items != null) {
            this.paginateRows(pageOffset, requestedCount, callback);
            return;
        }

        // Mode 1 sends a single FlagRecord copied from the snapshot; record.group must be non-null.
        FlagRecord entry = new FlagRecord();
        SnapshotRecord record = (SnapshotRecord) this.source;
        entry.id = record.group.id;
        // The snapshot's flag is cast to a byte for the entry.
        entry.flag = (byte) record.flag;
        entry.value = record.value;
        entry.note = record.description;
        byte[] encoded2 = PacketCodec.packTaggedEntries(new FlagRecord[]{entry});
        // Kind 2 makes the reply post ResultTask code 24.
        FontLoadCallback responseListener2 = new FontLoadCallback(this, pageOffset, requestedCount, callback, 2);
        ((PacketCodec) this.loader).send(encoded2, responseListener2);
    }

    @Override
    public void cancel() {
        // Only the codec of this pager's mode was built, so the cast must follow mode.
        if(this.mode == 0) {
            ((BinaryCodec)this.loader).resetSession();
            return;
        }

        ((PacketCodec)this.loader).resetSession();
    }
}

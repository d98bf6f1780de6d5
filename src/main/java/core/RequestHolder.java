package core;

import android.app.Activity;

import java.util.ArrayList;

import app.chart.util.PageLoadCallback;
import app.chart.util.PageLoader;
import app.codec.BinaryCodec;
import app.codec.OptionMonthGroup;
import app.codec.ResponseListener;
import app.codec.RowHolder;
import app.codec.StrikePair;
import app.net.message.Packet;

/**
 * The page of one option period picked in FunctionFragment's product menu
 * (ListItemClickListener5): its contract series, requested as the chain screens request it
 * (BinaryCodec.writeRecord of the product's kind and code, the period's week code and year-month),
 * parsed with BinaryCodec.parseIndex and listed per strike, call before put, as
 * CheckableItemAdapter3 lists them. The list is fetched on the first load and paged from then on.
 */
public final class RequestHolder implements PageLoader, ResponseListener {
    public final Activity activity;
    public final int pageId;
    public final byte kind;
    public final String code;
    public final char weekCode;
    public final int period;
    public final BinaryCodec loader;
    public ArrayList items;
    private int pendingPage;
    private int pendingSize;
    private PageLoadCallback pendingCallback;

    public RequestHolder(Activity activity, int pageId, byte kind, String code, char weekCode, int period) {
        this.activity = activity;
        this.pageId = pageId;
        this.kind = kind;
        this.code = code;
        this.weekCode = weekCode;
        this.period = period;
        this.loader = new BinaryCodec(activity, pageId, 25);
    }

    @Override
    public void load(int pageIndex, int pageSize, PageLoadCallback callback) {
        if (items != null) {
            deliver(pageIndex, pageSize, callback);
            return;
        }
        pendingPage = pageIndex;
        pendingSize = pageSize;
        pendingCallback = callback;
        loader.send(BinaryCodec.writeRecord(kind, code, weekCode, period), this);
    }

    @Override
    public void onReply(Packet packet) {
        RowHolder rows = BinaryCodec.parseIndex(packet.body);
        ArrayList groups = rows.buildGroups();
        final ArrayList series = new ArrayList();
        // Only the first group is listed, as the period's inner list shows it.
        if (!groups.isEmpty()) {
            ArrayList pairs = ((OptionMonthGroup) groups.get(0)).items;
            for (int i = 0, size = pairs.size(); i < size; i++) {
                StrikePair pair = (StrikePair) pairs.get(i);
                if (pair.start != null) {
                    series.add(pair.start);
                }
                if (pair.end != null) {
                    series.add(pair.end);
                }
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items = series;
                PageLoadCallback callback = pendingCallback;
                pendingCallback = null;
                if (callback != null) {
                    deliver(pendingPage, pendingSize, callback);
                }
            }
        });
    }

    @Override
    public void onError() {
        pendingCallback = null;
    }

    // Page n (from 1) of pageSize rows; a page past the end falls back to the first one, and a
    // page size of Integer.MAX_VALUE or MIN_VALUE asks for the whole list.
    private void deliver(int pageIndex, int pageSize, PageLoadCallback callback) {
        int count = items.size();
        if (count == 0) {
            callback.onPageLoaded(0, 0, items);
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
        loader.resetSession();
    }

    @Override
    public PageLoader copy() {
        RequestHolder copy = new RequestHolder(activity, pageId, kind, code, weekCode, period);
        // The copy shares the fetched list but sends on its own session.
        copy.items = items;
        return copy;
    }
}

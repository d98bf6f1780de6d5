/*
 * Holds the parts of a delayed callback: an item queue, the Handler to post on, a fixed 100 ms
 * delay and a pending flag. It also holds a ResultTask built from this holder and the caller's
 * callback.
 */
package app.chart.util;

import app.autocomplete.ResultTask;

import android.os.Handler;

import java.util.ArrayList;

public final class DelayedTask {
    public final ArrayList queue;
    public final Handler handler;
    public final long delayMillis;
    public final ResultTask timeoutTask;
    public boolean pending;
    /** The timeout task and the queue under the names the tick lists read (ProgressTabView, MarketDataTask). */
    public final Runnable runnable;
    public final ArrayList pendingItems;

    public DelayedTask(Handler handler, Runnable callback) {
        this.pending = false;
        this.queue = new ArrayList();
        this.handler = handler;
        this.timeoutTask = new ResultTask(this, callback);
        // The delay is the same for every instance because no constructor takes it.
        this.delayMillis = 100L;
        this.runnable = this.timeoutTask;
        this.pendingItems = this.queue;
    }
}

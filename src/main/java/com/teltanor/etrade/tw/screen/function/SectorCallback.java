/*
 * Forwards results to the screen held by a StockPagerCallbacks. A selected PagedList is dispatched
 * as an OnCategory event. Data given to accept is cast to CopyItem and handed to a QuoteUpdateTask
 * on the UI thread, with task kind 0 for kind 0 and 1 otherwise.
 */
package com.teltanor.etrade.tw.screen.function;

import app.screen.ActionCode;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;

public final class SectorCallback implements ValueCallback, QuoteListener {
    public final int kind;
    public final StockPagerCallbacks owner;

    public SectorCallback(StockPagerCallbacks callbacks, int kind) {
        this.kind = kind;
        this.owner = callbacks;
    }

    @Override
    public void onSelected(PagedList result) {
        owner.owner.dispatchEvent(null, ActionCode.OnCategory, result);
    }

    @Override
    public void accept(Object data) {
        // A value that is not a CopyItem throws ClassCastException here; null passes through to
        // the task.
        CopyItem result = (CopyItem)data;
        switch (this.kind) {
            case 0: {
                this.owner.owner.host.activity.runOnUiThread(new QuoteUpdateTask(this, result, 0));
                return;
            }

            default: {
                this.owner.owner.host.activity.runOnUiThread(new QuoteUpdateTask(this, result, 1));
                return;
            }
        }

    }
}

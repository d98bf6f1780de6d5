/*
 * Callback for a StockChartScreen with two roles. As a Refreshable it reloads the screen's rows
 * for two action codes from its current stock list. As a ResponseListener it wraps each reply in a
 * QuoteUpdateTask whose code and thread depend on mode: modes 1 and 2 post codes 24 and 26 to the
 * host's worker, and any other mode posts 28 with ThreadUtil.post. Errors start no task.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.render.Refreshable;
import app.chart.util.PagedList;
import app.codec.ResponseListener;
import thread.ThreadUtil;
import app.net.message.Packet;
import app.screen.ActionCode;

public final class StockDataCallback implements Refreshable, ResponseListener {
    public final int mode;
    public final StockChartScreen owner;

    public StockDataCallback(StockChartScreen owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void refresh() {

        StockChartScreen screen = this.owner;
        // OnStock rows load before Open2032 rows, both from the one list read here, so both cover
        // the same stocks.
        PagedList quotes = StockChartScreen.stocksOf(screen);
        screen.loadRows(screen, ActionCode.OnStock, quotes, true);
        screen.loadRows(screen, ActionCode.Open2032, quotes, true);
    }

    private void prepare() {
    }

    private void finish() {
    }

    private void reload() {
    }

    @Override
    public final void onReply(Packet packet) {
        switch (this.mode) {
            case 1:
                this.owner.host.postToWorker(new QuoteUpdateTask(this, packet, 24));
                break;
            case 2:
                this.owner.host.postToWorker(new QuoteUpdateTask(this, packet, 26));
                break;
            default:
                // Mode 0 and any mode other than 1 or 2 use this branch.
                QuoteUpdateTask task = new QuoteUpdateTask(this, packet, 28);
                ThreadUtil.post(task);
        }

    }

    @Override
    public final void onError() {
        int mode = this.mode;
    }
}

/*
 * Runnable that refreshes the watchlist screen's list view when it runs. Both branches do the same
 * thing, so kind does not change the result.
 */
package com.teltanor.etrade.tw.screen.function;

public final class RefreshTask2 implements Runnable {

    public final int kind;
    public final WatchlistScreen host;

    public RefreshTask2(WatchlistScreen host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            host.listView.refresh();
        } else {
            host.listView.refresh();
        }
    }
}

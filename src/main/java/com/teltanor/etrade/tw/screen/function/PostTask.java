package com.teltanor.etrade.tw.screen.function;

/**
 * The watchlist table's pull-to-refresh page turn, posted by StockListAdapter (the table's
 * builder) after the table's pending work is cancelled: mode 1 (refresh(), pulling down) turns
 * to the previous page, any other mode (clear(), pulling up) to the next, as ActionRunnable does
 * for GridAdapter2's grid.
 */
public final class PostTask implements Runnable {
    public final StockListAdapter owner;
    public final int mode;

    public PostTask(StockListAdapter owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            owner.host.pagination.goPrevPage();
        } else {
            owner.host.pagination.goNextPage();
        }
    }
}

package com.teltanor.etrade.tw.screen.function;

/**
 * The UI step QuoteUpdateTask posts after it has filled a list host's lookup map (target is that
 * task; its owner is the adapter): the host's list redraws its rows from the map.
 * Kinds: 14 GridAdapter2 (stockMap), 15 StockTableAdapter (stockMap), 16 QuoteGridAdapter
 * (rowIndex), 17 QuoteGridAdapter after picking the row nearest the quote (selectedIndex, centred),
 * 18 StockListAdapter (rowCache).
 */
public final class Callback implements Runnable {
    public final int kind;
    public final Object target;

    public Callback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object adapter = ((QuoteUpdateTask) this.target).owner;
        switch (this.kind) {
            case 14:
                ((GridAdapter2) adapter).host.listView.refreshBody();
                return;
            case 15:
                ((StockTableAdapter) adapter).owner.gridView.refreshBody();
                return;
            case 16:
                ((QuoteGridAdapter) adapter).owner.listView.refreshBody();
                return;
            case 17: {
                WatchlistScreen screen = ((QuoteGridAdapter) adapter).owner;
                screen.listView.refreshBody();
                if (!screen.currentWatchlist.stocks.isEmpty()) {
                    screen.listView.setCenterVertical(screen.selectedIndex);
                }
                return;
            }
            default:
                ((StockListAdapter) adapter).host.tableView.refreshBody();
        }
    }
}

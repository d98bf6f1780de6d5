/*
 * Applies a loaded page of items to one of three list screens, with mode choosing the screen type
 * and the path. Even modes (0, 2, 4) arrive wrapped in a CallbackDispatcher2 and clear the host's
 * selected stock before setting page info. Odd modes and the default take the adapter directly and
 * also switch pull-to-refresh and pagination by position. Modes 0 and 1 feed GridHost.applyItems,
 * modes 2 and 3 feed GridHost.applyTableItems, and mode 4 and all others feed
 * WatchlistPage.applyItems.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppState;
import app.chart.util.PageListener;
import refresh.PullMode;

import java.util.List;

public final class RefreshTask5 implements Runnable {

    public final int mode;
    public final PageListener target;
    public final int position;
    public final int count;
    public final List items;

    public RefreshTask5(PageListener target, int position, int count, List items, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
        this.count = count;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The dispatcher's target must be a GridAdapter2, or the cast throws
                // ClassCastException.
                CallbackDispatcher2 callback = (CallbackDispatcher2) target;
                GridAdapter2 owner = (GridAdapter2) callback.target;
                owner.host.selectedStock = null;
                // Unlike modes 2 and 4, this path leaves chartCache and navigator as they are.
                AppState.getInstance().getClass();
                AppState.getInstance().getClass();
                owner = (GridAdapter2) callback.target;
                owner.host.pagination.setPageInfo(position, count);
                GridHost.applyItems(owner.host, items);
                break;
            case 1:
                GridAdapter2 target1 = (GridAdapter2) this.target;
                // With position 0 or 1, both pulling and paging are turned off. From 2 up, pulling
                // works in both directions; for example, position 3 enables both.
                if (position <= 1) {
                    target1.host.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
                    target1.host.pagination.setEnabled(false);
                } else {
                    target1.host.listView.getPullToRefreshListView().setMode(PullMode.BOTH);
                    target1.host.pagination.setEnabled(true);
                }
                target1.host.pagination.setPageInfo(position, count);
                GridHost.applyItems(target1.host, items);
                break;
            case 2:
                // The wrapped target must be a StockTableAdapter, or the casts below throw
                // ClassCastException.
                CallbackDispatcher2 target2 = (CallbackDispatcher2) this.target;
                ((StockTableAdapter) target2.target).owner.selectedStock = null;
                AppState.getInstance().chartCache = null;
                AppState.getInstance().navigator = null;
                ((StockTableAdapter) target2.target).owner.pagination.setPageInfo(position, count);
                GridHost.applyTableItems(((StockTableAdapter) target2.target).owner, items);
                break;
            case 3:
                StockTableAdapter target3 = (StockTableAdapter) this.target;
                if (position <= 1) {
                    target3.owner.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
                    target3.owner.pagination.setEnabled(false);
                } else {
                    target3.owner.listView.getPullToRefreshListView().setMode(PullMode.BOTH);
                    target3.owner.pagination.setEnabled(true);
                }
                target3.owner.pagination.setPageInfo(position, count);
                GridHost.applyTableItems(target3.owner, items);
                break;
            case 4:
                CallbackDispatcher2 dispatcher = (CallbackDispatcher2) target;
                ((StockListAdapter) dispatcher.target).host.selectedStock = null;
                AppState.getInstance().chartCache = null;
                AppState.getInstance().navigator = null;
                ((StockListAdapter) dispatcher.target).host.pagination.setPageInfo(position, count);
                WatchlistPage.applyItems(((StockListAdapter) dispatcher.target).host, items);
                break;
            // Any mode outside 0 to 4 lands here and needs a StockListAdapter target.
            default:
                StockListAdapter target5 = (StockListAdapter) this.target;
                if (position <= 1) {
                    target5.host.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
                    target5.host.pagination.setEnabled(false);
                } else {
                    target5.host.listView.getPullToRefreshListView().setMode(PullMode.BOTH);
                    target5.host.pagination.setEnabled(true);
                }
                target5.host.pagination.setPageInfo(position, count);
                WatchlistPage.applyItems(target5.host, items);
                // Only this mode asks the host to load details after the list is filled.
                target5.host.loadDetail();
                break;
        }
    }
}

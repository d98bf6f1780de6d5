package com.teltanor.etrade.tw.screen.function;

public final class DelayedRefreshTask implements Runnable {
  public final int mode;
  public final StockListAdapter owner;
  /** Set instead of owner when StockHoldingScreen's detail view posts it (StockQueryCallback). */
  public final StockQueryCallback callback;

  public DelayedRefreshTask(StockListAdapter owner, int mode) {
    super();
    this.mode = mode;
    this.owner = owner;
    this.callback = null;
  }

  /**
   * The detail scroll view's pull: it ends the refresh and turns the record pager, pull-down
   * (mode 1) to the previous record and pull-up (mode 0) to the next, as the other detail screens'
   * pull tasks do (DelayedRefreshTask3, ScrollRefreshTask). The page change reaches the screen
   * through the pager's StockQueryCallback.onSelected.
   */
  public DelayedRefreshTask(StockQueryCallback callback, int mode) {
    super();
    this.mode = mode;
    this.owner = null;
    this.callback = callback;
  }

  /**
   * Mode 0 starts the host's refresher, and any other mode stops it.
   */
  @Override
  public void run() {
        if (this.callback != null) {
          DetailViewHolder holder = this.callback.screen.detailHolder;
          holder.scrollView.onRefreshComplete();
          if (this.mode == 1) {
            holder.pagination.goPrevPage();
          } else {
            holder.pagination.goNextPage();
          }
          return;
        }
        switch (this.mode) {
          case 0:
            this.owner.host.refresher.start();
            break;
          default:
            this.owner.host.refresher.stop();
        }

      }
    }

package com.teltanor.etrade.tw.screen.function;

public final class DelayedRefreshTask implements Runnable {
  public final int mode;
  public final StockListAdapter owner;

  public DelayedRefreshTask(StockListAdapter owner, int mode) {
    super();
    this.mode = mode;
    this.owner = owner;
  }

  /**
   * Mode 0 starts the host's refresher, and any other mode stops it.
   */
  @Override
  public void run() {
        switch (this.mode) {
          case 0:
            this.owner.host.refresher.start();
            break;
          default:
            this.owner.host.refresher.stop();
        }

      }
    }

/*
 * Clears the owning StockPagerFragment's busy flag when run. Mode 0 and every other mode do
 * exactly the same.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ResetFlagRunnable implements Runnable {
  public final int mode;

  public final StockPagerFragment owner;

  public ResetFlagRunnable(StockPagerFragment paramStockPagerFragment, int paramInt) {
    this.mode = paramInt;
    this.owner = paramStockPagerFragment;
  }

  @Override
  public final void run() {
    StockPagerFragment stockPagerFragment;
    switch (this.mode) {
      default:
        stockPagerFragment = this.owner;
        stockPagerFragment.busy = false;
        break;
      case 0:
        stockPagerFragment = this.owner;
        stockPagerFragment.busy = false;
        break;
    } 
  }
}

package com.teltanor.etrade.tw.screen.function;

public final class OrderRunnable implements Runnable {
  public final int mode;
  public final MinTickPage page;

  public OrderRunnable(MinTickPage page, int mode) {
    this.mode = mode;
    this.page = page;
  }

  @Override
  public final void run() {
    // Mode 0 reloads the page. Any other mode starts a quote load.
    switch (mode) {
      case 0:
        page.reload(true);
        break;
      default:
        {
          MinTickPage p = page;
          // With no lastTradeView nothing happens and the button state stays as it was. Otherwise
          // the button is disabled before the load is issued.
          if (p.lastTradeView != null) {
            p.refreshButton.setEnabled(false);
            p.lastTradeView.load(
                new QuoteUpdateListener(
                    p,
                    1));
          }
        }
        break;
    }
  }
}

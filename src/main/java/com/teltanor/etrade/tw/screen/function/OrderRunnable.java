package com.teltanor.etrade.tw.screen.function;

public final class OrderRunnable implements Runnable {
  public final int mode;
  public final ActionController page;

  public OrderRunnable(ActionController page, int mode) {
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
          ActionController p = page;
          // With no quote list nothing happens and the button state stays as it was. Otherwise
          // the button is disabled before the load is issued.
          if (p.quoteList != null) {
            p.refreshButton.setEnabled(false);
            p.quoteList.load(
                new QuoteUpdateListener(
                    p,
                    1));
          }
        }
        break;
    }
  }
}

/*
 * Runnable that forwards a ClientRequestItem to one tab of a TabbedScreen. Modes 0 and 1 select it
 * in the holdings tab at index 0; any other mode selects it in the order tab at index 1.
 */
package com.teltanor.etrade.tw.screen.function;

import app.records.ClientRequestItem;

public final class ScreenUpdateTask2 implements Runnable {
    public final int mode;
    public final TabbedScreen owner;
    public final ClientRequestItem data;

    public ScreenUpdateTask2(TabbedScreen owner, ClientRequestItem item, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
      this.data = item;
    }

    @Override
    public void run() {
      switch (this.mode) {
        case 0:
        case 1: {
          // A null tab skips the call and the item is dropped.
          StockHoldingScreen stockList = (StockHoldingScreen) this.owner.tabScreens.get(0);
          if (stockList != null)
            stockList.selectSpinnerItem(data);
          return;
        }
        default: {
          OrderScreen orderScreen = (OrderScreen)this.owner.tabScreens.get(1);
          if (orderScreen != null) {
            orderScreen.selectItem(this.data);
          }
          return;
        }
      }
    }
  }

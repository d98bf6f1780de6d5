/*
 * Holds a price and three chart points for a trade form, tied to a ChartKey fixed at construction.
 */
package com.teltanor.etrade.tw.screen.function;

import app.values.ChartKey;
import app.codec.ChartPoint;

public final class TradeFormState {
  public double price;
  public final ChartKey session;
  public ChartPoint stopOrder;
  public ChartPoint bidOrder;
  public ChartPoint askOrder;

  public TradeFormState(ChartKey session) {
    this.session = session;
  }
}

/*
 * Long-press handler for a StockPagerFragment. Modes 0 and 1 hand off to
 * StockPagerFragment.openIfReady, and any other mode opens the Open2032 screen with the fragment's
 * stock list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.chart.util.PagedList;
import app.screen.ActionCode;

public final class TradeLongClickListener
  implements View.OnLongClickListener
{
  public final int mode;
  public final StockPagerFragment owner;
  
  public TradeLongClickListener(StockPagerFragment paramStockPagerFragment, int paramInt)
  {
    this.mode = paramInt;
    this.owner = paramStockPagerFragment;
  }
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    switch (this.mode)
    {
    case 0: 
      return StockPagerFragment.openIfReady(this.owner);
    case 1: 
      return StockPagerFragment.openIfReady(this.owner);
    default: 
      StockPagerFragment localStockPagerFragment = this.owner;
      PagedList localStockList = localStockPagerFragment.stockList;
      // Nothing opens without both a stock list and a selected stock. In that case false is
      // returned, so the long press is not consumed.
      if ((localStockList != null) && (localStockPagerFragment.selectedStock != null))
      {
        localStockPagerFragment.openScreen(localStockPagerFragment, ActionCode.Open2032, localStockList);
        return true;
      }
      return false;
    }
  }
}

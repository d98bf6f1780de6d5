/*
 * Long-press handler for a TickChartPage whose mode picks the action. Mode 0 opens the Open5600
 * screen with the page's stock list, and every other mode hands off to
 * TickChartPage.openStockIfReady. A true result marks the long press as consumed.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.chart.util.PagedList;
import app.screen.ActionCode;

public final class ActionLongClickListener
  implements View.OnLongClickListener
{
  public final int mode;
  public final TickChartPage owner;
  
  public ActionLongClickListener(TickChartPage paramTickChartPage, int paramInt)
  {
    this.mode = paramInt;
    this.owner = paramTickChartPage;
  }
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    switch (this.mode)
    {
    case 0: 
      TickChartPage localTickChartPage = this.owner;
      PagedList localStockList = localTickChartPage.stockList;
      // The screen opens only when both the list and a current stock are present. Otherwise false
      // is returned, so the long press is not consumed and the view's default handling goes on.
      if ((localStockList != null) && (localTickChartPage.currentStock != null))
      {
        localTickChartPage.openScreen(localTickChartPage, ActionCode.Open5600, localStockList);
        return true;
      }
      return false;
    case 1: 
      return TickChartPage.openStockIfReady(this.owner);
    default: 
      return TickChartPage.openStockIfReady(this.owner);
    }
  }
}

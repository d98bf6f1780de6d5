/*
 * One listener serves many TickChartPage callbacks, and mode selects what refresh and accept do.
 * onShow opens a search dialog whose result returns through CategoryListenerAdapter in mode 2.
 * onPageSelected loads the page's current stock into the chart for the selected page only when
 * needed, then moves the page indicator. onHide and onDismiss step the watch list backward and
 * forward. accept either installs a chosen OrderKey as the current stock or hands a CopyItem to
 * the UI thread.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.render.Refreshable;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;
import app.list.PanelCallbacks;

import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.screen.ActionCode;
import pager.PageChangeCallback;
import app.dispatch.FunctionScreenHelper;

public final class PagePresenterListener implements Refreshable, ValueCallback, PanelCallbacks, PageChangeCallback {
  public final int mode;

  public final TickChartPage owner;

  public PagePresenterListener(TickChartPage paramTickChartPage, int paramInt) {
    this.mode = paramInt;
    this.owner = paramTickChartPage;
  }

  @Override
  public final void onShow() {
    PagePresenterListener pagePresenterListener = this;
    TickChartPage tickChartPage = this.owner;
    // The holder is tied to the host's page id, and the adapter attached next receives whatever
    // the search dialog yields.
    QuoteHolder quoteHolder = new QuoteHolder(tickChartPage.host.pageId, 1);
    quoteHolder.callback = new CategoryListenerAdapter(pagePresenterListener, 2);
    FunctionScreenHelper functionScreenHelper = new FunctionScreenHelper(tickChartPage.host, quoteHolder, true);
    functionScreenHelper.showSearchDialog();
  }

  @Override
  public final void onProgress(int paramInt, float paramFloat) {}

  @Override
  public final void onPageSelected(int paramInt) {
    TickChartPage tickChartPage1 = this.owner;
    OrderKey orderKey = tickChartPage1.currentStock;
    // With no current stock there is nothing to load, and the page indicator is left where it was.
    if (orderKey == null)
      return; 
    // Page mode 1 uses chartPage, singleMiniChart and detailChart for pages 0 to 2. Every other
    // mode uses bestFiveTick, miniChart and overallChart.
    if (tickChartPage1.mode == 1) {
      if (paramInt == 0) {
        // Each view reloads only if it shows a different stock or has not finished loading.
        // Flipping back to a page that already holds this stock therefore sends no new request.
        if (!orderKey.equals(tickChartPage1.chartPage.getStock()) || !tickChartPage1.chartPage.loaded)
          tickChartPage1.chartPage.loadStock(tickChartPage1.currentStock); 
      } else if (paramInt == 1) {
        // The mini charts take the stock through setStock, whereas the other charts use loadStock.
        if (!orderKey.equals(tickChartPage1.singleMiniChart.getStock()) || !tickChartPage1.singleMiniChart.loaded)
          tickChartPage1.singleMiniChart.setStock(tickChartPage1.currentStock); 
      } else if (paramInt == 2) {
        if (!orderKey.equals(tickChartPage1.detailChart.getStock()) || !tickChartPage1.detailChart.loaded)
          tickChartPage1.detailChart.loadStock(tickChartPage1.currentStock); 
      } 
    } else if (paramInt == 0) {
      if (!orderKey.equals(tickChartPage1.bestFiveTick.getStock()) || !tickChartPage1.bestFiveTick.loaded)
        tickChartPage1.bestFiveTick.loadStock(tickChartPage1.currentStock); 
    } else if (paramInt == 1) {
      if (!orderKey.equals(tickChartPage1.miniChart.getStock()) || !tickChartPage1.miniChart.loaded)
        tickChartPage1.miniChart.setStock(tickChartPage1.currentStock); 
    } else if (paramInt == 2) {
      if (!orderKey.equals(tickChartPage1.overallChart.getStock()) || !tickChartPage1.overallChart.loaded)
        tickChartPage1.overallChart.loadStock(tickChartPage1.currentStock); 
    } 
    tickChartPage1.pageIndicator.setPagePosition(paramInt);
  }

  @Override
  public final void onHide() {
    TickChartPage tickChartPage = this.owner;
    PagedList quoteList = tickChartPage.watchList;
    if (quoteList == null)
      return; 
    // Stepping back uses adapter mode 0, and stepping forward below uses mode 1, so the two
    // results can be told apart. Without a watch list, both do nothing.
    quoteList.movePrevious(new CategoryListenerAdapter(this, 0));
  }

  @Override
  public final void onDismiss() {
    TickChartPage tickChartPage = this.owner;
    PagedList quoteList = tickChartPage.watchList;
    if (quoteList == null)
      return; 
    quoteList.moveNext(new CategoryListenerAdapter(this, 1));
  }

  @Override
  public final void refresh() {
    switch (this.mode) {
      case 0: {
        TickChartPage tickChartPage = this.owner;
        PagedList quoteList = tickChartPage.stockList;
        // Mode 0 opens the 5600 screen with the stock list only when both the list and a current
        // stock exist; otherwise refresh does nothing.
        if (quoteList != null && tickChartPage.currentStock != null)
          tickChartPage.openScreen(tickChartPage, ActionCode.Open5600, quoteList); 
        return;
      }
      // Mode 5 and every other mode behave alike: they defer to openStockIfReady on the owner.
      case 5:
        TickChartPage.openStockIfReady(this.owner);
        return;
      default:
        TickChartPage.openStockIfReady(this.owner);
        return;
    } 
  }

  @Override
  public final void onScroll(int paramInt) {}

  @Override
  public final void accept(Object paramObject) {
    switch (this.mode) {
      case 1: {
        // In mode 1 the value must be an OrderKey. Storing it as currentStock before
        // refreshCurrentStock lets the refresh see the new stock.
        OrderKey orderKey = (OrderKey)paramObject;
        TickChartPage tickChartPage1 = this.owner;
        tickChartPage1.currentStock = orderKey;
        tickChartPage1.refreshCurrentStock();
        return;
      }
      default: {
        CopyItem copyItem = (CopyItem)paramObject;
        // Other modes expect a CopyItem and do their work in ResponseTask4 mode 10 on the
        // activity's UI thread.
        this.owner.host.activity.runOnUiThread(new ResponseTask4(this, copyItem, 10));
        return;
      }
    } 
  }
}

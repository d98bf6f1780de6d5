/*
 * Besides the page indicators, posts a QuoteRefreshTask to the table layout's view on
 * pull-to-refresh, and records row selections and range updates on the CurrencyTradeListScreen.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.component.PageIndicator;

import app.codec.TradeRecord;
import app.list.DataCallback;
import app.list.SelectionListener;
import pager.PageChangeCallback;
import callback.Callback;

import java.util.ArrayList;

/**
 * Page, visibility and selection listener for CurrencyTradeListScreen. Mode 0 drives the list layout's
 * indicator, and any other mode drives the table layout's indicator.
 */
public final class PageIndicatorListener2 implements PageChangeCallback, DataCallback, Callback, SelectionListener
{
  public final CurrencyTradeListScreen owner;
  /**
   * Only onPageSelected acts on it; onPageScrolled and onPageRestore switch on it but do nothing
   * in either case.
   */
  public final int mode;

  public PageIndicatorListener2(CurrencyTradeListScreen paramStockListPage, int paramInt)
  {
    this.mode = paramInt;
    this.owner = paramStockListPage;
  }

  private void selectPage(int paramInt)
  {
  }

  private void scrollToPage(int paramInt)
  {
  }

  private void scrollPage(int paramInt, float paramFloat)
  {
  }

  private void scrollPageSmooth(int paramInt, float paramFloat)
  {
  }

  @Override
  public void addItem(Object item)
  {
  }

  @Override
  public void onPageScrolled(int paramInt, float paramFloat)
  {
    switch (this.mode)
    {
    case 0:
      break;
    case 1:
      break;
    }
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    switch (this.mode)
    {
    case 0:
      this.owner.listLayout.indicator.setPagePosition(paramInt);
      return;
    }
    // Every mode other than 0, not just 1, moves the table layout's indicator.
    this.owner.tableLayout.indicator.setPagePosition(paramInt);
  }

  @Override
  public void clear()
  {
  }

  @Override
  public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view)
  {
    // View.post queues the task on the view's UI thread. Pull-down passes 1 and pull-up passes 0,
    // in every mode and always on the table layout's view.
    this.owner.tableLayout.view.post(new QuoteRefreshTask(this, 1));
  }

  @Override
  public void onSelected(int paramInt)
  {
    CurrencyTradeListScreen localStockListPage = this.owner;
    // The position is stored on the screen before showSelectedDetail is called.
    localStockListPage.selectedPosition = paramInt;
    localStockListPage.showSelectedDetail();
  }

  @Override
  public void onPageRestore(int paramInt)
  {
    switch (this.mode)
    {
    case 0:
      break;
    case 1:
      break;
    }
  }

  @Override
  public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view)
  {
    this.owner.tableLayout.view.post(new QuoteRefreshTask(this, 0));
  }

  @Override
  public void refresh()
  {
  }

  @Override
  public void updateRange(int paramInt1, int paramInt2, Object paramObject)
  {
    // paramObject must be a DataHolder4. Its record becomes the selected item and the buttons are
    // enabled, while both indices are ignored.
    TradeRecord tradeRecord = ((DataHolder4)paramObject).data;
    CurrencyTradeListScreen localStockListPage = this.owner;
    localStockListPage.selectedItem = tradeRecord;
    localStockListPage.setButtonsEnabled(true);
  }

  @Override
  public void setItems(ArrayList paramArrayList)
  {
  }
}

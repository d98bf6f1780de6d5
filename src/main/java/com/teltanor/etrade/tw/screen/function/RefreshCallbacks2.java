/*
 * Adapts a TradeListHolder to pull-to-refresh, selection and data callbacks. A pull-down posts
 * RefreshRunnable3 in mode 1 and a pull-up posts mode 0, both onto the detail scroll view.
 * Selecting an item stores its index on the holder and refills the detail with false. The data
 * callbacks cast their item to QuoteHolder3, so any other type fails with a ClassCastException.
 */
package com.teltanor.etrade.tw.screen.function;

import app.list.DataCallback;
import app.list.SelectionListener;

import callback.Callback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.codec.DetailEntry;

import java.util.ArrayList;

public final class RefreshCallbacks2 implements Callback, SelectionListener, DataCallback {
  public final TradeListHolder host;
  /** host, under the name DelayedAction 0 (the pull-down refresh) reads. */
  public final TradeListHolder owner;

  public RefreshCallbacks2(TradeListHolder paramOrderPanelView) {
    this.host = paramOrderPanelView;
    this.owner = paramOrderPanelView;
  }

  @Override
  public final void addItem(Object paramObject) {
    QuoteHolder3 quoteHolder3 = (QuoteHolder3)paramObject;
  }

  @Override
  public final void clear() {}

  @Override
  public final void onPullDownToRefresh(PullToRefreshBase view) {
    // Posting to the scroll view defers the refresh work to the view's message queue, so it runs
    // after this callback returns rather than inside it.
    this.host.detailViews.scrollView.post(new RefreshRunnable3(this, 1));
  }

  @Override
  public final void onSelected(int paramInt) {
    TradeListHolder orderPanelView = this.host;
    orderPanelView.selectedIndex = paramInt;
    // The index is written before fillDetail is called, so the refill happens with the newly
    // selected position already stored.
    orderPanelView.fillDetail(false);
  }

  @Override
  public final void onPullUpToRefresh(PullToRefreshBase view) {
    this.host.detailViews.scrollView.post(new RefreshRunnable3(this, 0));
  }

  @Override
  public final void refresh() {}

  @Override
  public final void updateRange(int paramInt1, int paramInt2, Object paramObject) {
    DetailEntry detailEntry = ((QuoteHolder3)paramObject).quote;
    TradeListHolder orderPanelView = this.host;
    orderPanelView.getClass();
  }

  @Override
  public final void setItems(ArrayList paramArrayList) {}
}

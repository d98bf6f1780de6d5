/*
 * Relays list callbacks to a QuoteDetailPanel. A selected row stores its index on the panel and
 * rebinds the detail; pulling down or up posts a DismissRunnable, kind 1 or 0, on the handler of
 * the detail holder's scroll view. The other callbacks change no state.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;

import java.util.ArrayList;

import app.codec.EtfHolding;
import app.list.DataCallback;
import app.list.SelectionListener;
import callback.Callback;

public final class ResultCallbacks implements Callback, SelectionListener, DataCallback {
  public final QuoteDetailPanel owner;
  /** The page-step runnables' name for owner. */
  public final QuoteDetailPanel host;

  public ResultCallbacks(QuoteDetailPanel owner) {
    this.owner = owner;
    this.host = owner;
  }

  @Override
  public void addItem(Object item) {
    FundDataHolder data = (FundDataHolder) item;
  }

  @Override
  public void clear() {}

  @Override
  public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
    Handler handler = owner.detailHolder.scrollView.getHandler();
    handler.post(new DismissRunnable(this, 1));
  }

  @Override
  public void onSelected(int position) {
    owner.selectedIndex = position;
    // The index is set first because bindDetail(false) runs after it and reads the panel's current
    // selection.
    owner.bindDetail(false);
  }

  @Override
  public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
    Handler handler = owner.detailHolder.scrollView.getHandler();
    // Pull-up uses kind 0, pull-down kind 1; both run later on the scroll view's handler rather
    // than inside the callback.
    handler.post(new DismissRunnable(this, 0));
  }

  @Override
  public void refresh() {}

  @Override
  public void updateRange(int start, int count, Object payload) {
    FundDataHolder holder = (FundDataHolder) payload;
    EtfHolding item = holder.payload;
    QuoteDetailPanel panel = owner;
    panel.getClass();
  }

  @Override
  public void setItems(ArrayList items) {}
}

/*
 * Connects a DetailPanel to list and pull-to-refresh events. Pull-down and pull-up post a
 * RefreshRunnable with modes 1 and 0 to the detail view, so the work runs later from the view's
 * message queue rather than inside the gesture callback. A selection stores the index and rebinds
 * the result with false. clear, refresh and setItems have empty bodies.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.codec.NoteOrder;
import app.list.DataCallback;
import app.list.SelectionListener;
import callback.Callback;

public final class PageEventListener
  implements Callback, SelectionListener, DataCallback
{
  public final DetailPanel owner;
  
  public PageEventListener(DetailPanel paramPanelScreen)
  {
    this.owner = paramPanelScreen;
  }
  
  @Override
  public final void addItem(Object paramObject)
  {
    ListHolder2 localListHolder2 = (ListHolder2)paramObject;
  }
  
  @Override
  public final void clear() {}
  
  @Override
  public final void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view)
  {
    this.owner.detailHolder.view.post(new RefreshRunnable(this, 1));
  }
  
  @Override
  public final void onSelected(int paramInt)
  {
    DetailPanel localPanelScreen = this.owner;
    localPanelScreen.selectedIndex = paramInt;
    localPanelScreen.bindResult(false);
  }
  
  @Override
  public final void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view)
  {
    this.owner.detailHolder.view.post(new RefreshRunnable(this, 0));
  }
  
  @Override
  public final void refresh() {}
  
  @Override
  public final void updateRange(int paramInt1, int paramInt2, Object paramObject)
  {
    NoteOrder localItemList = ((ListHolder2)paramObject).items;
    this.owner.getClass();
  }
  
  @Override
  public final void setItems(ArrayList paramArrayList) {}
}

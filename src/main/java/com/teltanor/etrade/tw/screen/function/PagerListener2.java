/*
 * Serves a BatchOrderScreen as pager, pull-to-refresh, data and selection callback. A page
 * selection moves the list holder's indicator for kind 0 and the detail holder's indicator for any
 * other kind. Both pull gestures post a PullRefreshRunnable to the detail scroll view, with
 * selector 0 for up and 1 for down. onSelected and updateRange write the screen's current page and
 * its selected account. The scroll, clear, setItems and refresh callbacks do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import app.list.DataCallback;
import app.list.SelectionListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.PageIndicator;
import app.codec.AccountInfo;
import pager.PageChangeCallback;
import callback.Callback;

import java.util.ArrayList;

public final class PagerListener2 implements PageChangeCallback, DataCallback, Callback, SelectionListener {
   public final int kind;
   public final BatchOrderScreen owner;

   private void noOpPosition(int position) {
   }

   private void noOpState(int state) {
   }

   private void noOpScroll(int position, float offset) {
   }

   private void noOpOffset(int position, float offset) {
   }

   public PagerListener2(BatchOrderScreen owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void onPageScrolled(int position, float offset) {
      switch (this.kind) {
         default:
            break;
      }
   }

   @Override
   public void onPageSelected(int position) {
      switch (this.kind) {
         case 0:
            this.owner.listHolder.indicator.setPagePosition(position);
            break;
         default:
            this.owner.detailHolder.indicator.setPagePosition(position);
      }
   }

   @Override
   public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
      // post queues the runnable on the view's UI thread, to run after this callback returns.
      this.owner.detailHolder.scrollView
         .post(new PullRefreshRunnable(this, 0));
   }

   @Override
   public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
      this.owner.detailHolder.scrollView
         .post(new PullRefreshRunnable(this, 1));
   }

   @Override
   public void addItem(Object item) {
      ValueHolder6 holder = (ValueHolder6)item;
   }

   @Override
   public void onSelected(int position) {
      this.owner.currentPage = position;
      this.owner.bindSelectedItem();
   }

   @Override
   public void clear() {
   }

   @Override
   public void setItems(ArrayList items) {
   }

   @Override
   public void updateRange(int firstPosition, int lastPosition, Object entry) {
      AccountInfo value = ((ValueHolder6)entry).value;
      owner.selectedItem = value;
      // entry must be a ValueHolder6. Controls are enabled only when activeFlag is exactly 'Y', so
      // 'N' or any other char disables them.
      this.owner.setControlsEnabled(value.activeFlag == 'Y');
   }

   @Override
   public void refresh() {
   }

   @Override
   public void onScrollStateChanged(int state) {
      switch (this.kind) {
         default:
            break;
      }
   }
}

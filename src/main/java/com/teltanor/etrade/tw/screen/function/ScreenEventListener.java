/*
 * Listener for a PortfolioPanel that handles pull-to-refresh, page selection and range updates.
 * Pull-down and pull-up post RefreshRunnable2 steps 1 and 0 to the panel's detail scroll view, so
 * the refresh runs on that view's queue. A page selection stores the index and rebinds the panel.
 * A range update selects a record and enables the panel's buttons.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import callback.Callback;
import app.list.DataCallback;
import app.list.SelectionListener;
import app.codec.OrderRecord;

public final class ScreenEventListener implements Callback, SelectionListener, DataCallback {
   public final PortfolioPanel panel;
   /** The refresh runnable's name for the same panel. */
   public final PortfolioPanel owner;

   public ScreenEventListener(PortfolioPanel panel) {
      this.panel = panel;
      this.owner = panel;
   }

   @Override
   public void addItem(Object item) {
      S3Holder holder = (S3Holder)item;
   }

   @Override
   public void clear() {
   }

   @Override
   public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
      this.panel.detailHolder.scrollView.post(new RefreshRunnable2(this, 1));
   }

   @Override
   public void onSelected(int pageIndex) {
      this.panel.pageIndex = pageIndex;
      // bindData runs after pageIndex is stored, so it sees the newly selected page.
      this.panel.bindData(false);
   }

   @Override
   public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase view) {
      this.panel.detailHolder.scrollView.post(new RefreshRunnable2(this, 0));
   }

   @Override
   public void refresh() {
   }

   @Override
   public void setItems(ArrayList items) {
   }

   @Override
   public void updateRange(int start, int end, Object data) {
      // The data argument must be an S3Holder; its OrderRecord becomes the selection, and start
      // and end are not read.
      OrderRecord record = ((S3Holder)data).value;
      this.panel.selectedItem = record;
      this.panel.setButtonsEnabled(true);
   }
}

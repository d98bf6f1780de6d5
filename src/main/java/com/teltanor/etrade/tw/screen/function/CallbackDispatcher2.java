/*
 * Combines six listener roles in one class. The kind chooses both the branch and the type that
 * target is cast to, so a dispatcher built with a mismatched pair fails with ClassCastException
 * when it is called. Replies go to background tasks, page loads go to the UI thread, and stock
 * picks update a field, an order screen, a grid or a detail page. Some branches create a child
 * dispatcher whose target is this one, and the child later reaches back through the parent's
 * target: onSelected makes kind 5 for accept, and kinds 19, 23 and 26 make kinds 18, 22 and 25 for
 * refreshView.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.EditText;

import app.autocomplete.ClickCallback;
import app.autocomplete.StockSelectListener;
import app.screen.ClickHandler;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.chart.util.AppUtils;
import app.chart.util.PageListener;
import app.chart.util.PagedList;
import app.chart.util.SourcePager;
import app.chart.util.ValueCallback;
import app.net.message.Packet;
import thread.TaskRunner;
import text.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import app.codec.ResponseListener;

public final class CallbackDispatcher2 implements StockSelectListener, ResponseListener, ValueCallback, QuoteListener, PageListener, ClickCallback {
   public final int kind;
   public final Object target;

   private void noOpSelection() {
   }

   private void noOpRequest() {
   }

   private void noOpQuotes() {
   }

   private void noOpPage() {
   }

   private void noOpItem() {
   }

   private void noOpClick() {
   }

   private void noOpUpdate() {
   }

   private void noOpLoad() {
   }

   private void noOpNotify() {
   }

   public CallbackDispatcher2(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onSelected(PagedList quotes) {
      // The kind 5 child's accept casts its target back to this dispatcher and then to an
      // OrderScreenClickListener, so this path only works on a dispatcher whose target is one, as
      // with kind 10.
      quotes.emitCurrent(new CallbackDispatcher2(5, this));
   }

   /**
    * Kinds 18, 22 and 25 are the children created in onStockSelected, so they unwrap two levels:
    * first the parent dispatcher, then that parent's listener. Kinds 17 and 21, and any other
    * kind, unwrap a ClickHandler instead.
    */
   public void refreshView() {
      switch (this.kind) {
         case 17:
            ((GridHost)((ClickHandler)this.target).target).reloadGrid();
            break;
         case 18:
            ((ModeClickListener)((CallbackDispatcher2)this.target).target).owner.reloadGrid();
            break;
         case 21:
            ((GridHost)((ClickHandler)this.target).target).reloadGrid();
            break;
         case 22:
            ((StockButtonListener)((CallbackDispatcher2)this.target).target).owner.reloadGrid();
            break;
         case 25:
            ((StockListClickListener)((CallbackDispatcher2)this.target).target).screen.reloadPage();
            break;
         default:
            ((WatchlistPage)((ClickHandler)this.target).target).reloadPage();
      }
   }

   @Override
   public void onStockSelected(OrderKey key) {
      switch (this.kind) {
         case 0:
            ClickActionListener3 listener = (ClickActionListener3)this.target;
            // Writes the code, a space and then the name into the field, and keeps the whole key
            // as its tag for later reads.
            TextUtil.appendAndSet(new StringBuilder().append(key.code).append(" "), key.name, (EditText)listener.target);
            ((EditText)listener.target).setTag(key);
            break;
         case 10:
            ForexOrderScreen orderScreen = ((OrderScreenClickListener)this.target).screen;
            orderScreen.pendingKey = null;
            orderScreen.lastRequestKey = null;
            // The bound key is a new OrderKey built with -1 as its byte argument, and its original
            // field keeps the key that was picked.
            OrderKey newKey = new OrderKey((byte)-1, key.code, key.name);
            newKey.original = key;
            orderScreen.bindSummary(newKey);
            break;
         case 14:
            EditTextClickListener8 editListener = (EditTextClickListener8)this.target;
            editListener.editText.setText(key.toDisplayText());
            editListener.editText.setTag(key);
            break;
         case 19:
            GridHost modeGrid = ((ModeClickListener)this.target).owner;
            // Only a list state of type 1 holds a SourcePager. For any other type the pick is
            // dropped and nothing is added. The kind 18 child passed along is one whose
            // refreshView reloads this grid.
            if (modeGrid.listState.type == 1) {
               SourcePager modePager = (SourcePager)modeGrid.listState.value;
               AppUtils.addItemsToList((BaseScreen)modeGrid.parent, new OrderKey[]{key}, modePager.source, new CallbackDispatcher2(18, this));
            }
            break;
         case 23:
            GridHost buttonGrid = ((StockButtonListener)this.target).owner;
            if (buttonGrid.listState.type == 1) {
               SourcePager buttonPager = (SourcePager)buttonGrid.listState.value;
               AppUtils.addItemsToList((BaseScreen)buttonGrid.parent, new OrderKey[]{key}, buttonPager.source, new CallbackDispatcher2(22, this));
            }
            break;
         case 26:
            WatchlistPage watchlist = ((StockListClickListener)this.target).screen;
            if (watchlist.listState.type == 1) {
               SourcePager watchlistPager = (SourcePager)watchlist.listState.value;
               AppUtils.addItemsToList((BaseScreen)watchlist.parent, new OrderKey[]{key}, watchlistPager.source, new CallbackDispatcher2(25, this));
            }
            break;
         default:
            StockDetailPage detail = ((ActionClickListener)this.target).host;
            // The pick becomes a one-item PagedList starting at index 0, and pagination is enabled
            // only if hasMultiplePages reports more pages for it. stock is cleared before navigate
            // and showStock run.
            AppUtils.saveSingleSearchRecord(detail.host.activity, key, detail.isFlagSet());
            ArrayList list = new ArrayList();
            list.add(key);
            detail.cachedQuote = new PagedList(list, 0);
            detail.pagination.setEnabled(detail.cachedQuote.hasMultiplePages());
            detail.stock = null;
            detail.navigate(detail, ActionCode.OnStock, detail.cachedQuote, true);
            detail.showStock(key);
      }
   }

   @Override
   public void onReply(Packet response) {
      // Kinds 1, 2, 3, 4 and 7 go to UiTaskRunnable. The rest, including any unlisted kind, go to
      // QueryResponseTask. The third argument picks the handler inside the task.
      switch (this.kind) {
         case 1:
            TaskRunner.execute(new UiTaskRunnable(this, response, 3));
            break;
         case 2:
            TaskRunner.execute(new UiTaskRunnable(this, response, 7));
            break;
         case 3:
            TaskRunner.execute(new UiTaskRunnable(this, response, 11));
            break;
         case 4:
            TaskRunner.execute(new UiTaskRunnable(this, response, 13));
            break;
         case 7:
            TaskRunner.execute(new UiTaskRunnable(this, response, 27));
            break;
         case 8:
            TaskRunner.execute(new ResponseTask2(this, response, 3));
            break;
         case 9:
            TaskRunner.execute(new ResponseTask2(this, response, 5));
            break;
         case 11:
            TaskRunner.execute(new ResponseTask2(this, response, 13));
            break;
         case 12:
            TaskRunner.execute(new ResponseTask2(this, response, 19));
            break;
         case 13:
            TaskRunner.execute(new ResponseTask2(this, response, 21));
            break;
         default:
            TaskRunner.execute(new ResponseTask2(this, response, 29));
      }
   }

   @Override
   public void onError() {
      // Only kinds 8 and 12 change state: each drops 3 from its tracker's host set and nulls the
      // payload. Every other kind, including unlisted ones, returns with no effect.
      switch (this.kind) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 7:
            break;
         case 8:
            // host must be a HashSet here. remove(3) autoboxes to Integer 3 and has no effect if
            // that element is absent.
            ItemBuilder formTracker = ((ViewUpdater)this.target).panel.dataCache;
            ((HashSet)formTracker.host).remove(3);
            formTracker.payload = null;
            break;
         case 12:
            ItemBuilder listTracker = ((RefreshViewTask)this.target).owner.itemBuilder;
            ((HashSet)listTracker.host).remove(3);
            listTracker.payload = null;
            // falls through
         case 9:
         case 11:
            return;
         default:
            return;
      }
   }

   /**
    * Used on the kind 5 child from onSelected. Its target is the parent dispatcher, whose own
    * target must be an OrderScreenClickListener. Unlike kind 10 in onStockSelected, the value is
    * bound as given, without being wrapped in a new OrderKey.
    */
   @Override
   public void accept(Object value) {
      OrderKey key = (OrderKey)value;
      ForexOrderScreen screen = ((OrderScreenClickListener)((CallbackDispatcher2)this.target).target).screen;
      screen.pendingKey = null;
      screen.lastRequestKey = null;
      screen.bindSummary(key);
   }

   /**
    * Each kind posts a RefreshTask5 to its adapter's activity UI thread with selector 0, 2 or 4.
    * The task takes endIndex before startIndex. Any kind other than 16 and 20 assumes a
    * StockListAdapter.
    */
   @Override
   public void onPageLoaded(int startIndex, int endIndex, List items) {
      switch (this.kind) {
         case 16:
            GridAdapter2 gridAdapter = (GridAdapter2)this.target;
            gridAdapter.host.getActivity().runOnUiThread(new RefreshTask5(this, endIndex, startIndex, items, 0));
            break;
         case 20:
            StockTableAdapter tableAdapter = (StockTableAdapter)this.target;
            tableAdapter.owner.getActivity().runOnUiThread(new RefreshTask5(this, endIndex, startIndex, items, 2));
            break;
         default:
            StockListAdapter listAdapter = (StockListAdapter)this.target;
            listAdapter.host.getActivity().runOnUiThread(new RefreshTask5(this, endIndex, startIndex, items, 4));
      }
   }
}

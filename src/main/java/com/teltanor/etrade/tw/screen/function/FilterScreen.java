/*
 * A screen with an item spinner above a content frame, and an OrderTabPanel inside that frame that
 * receives the screen's criteria. createView builds the views and the panel, then applies criteria
 * and fills the spinner. handleEvent stores an incoming OrderUpdate in pendingCriteria and its
 * item in pendingItem. applyCriteria and refreshItems each use their pending value once and then
 * set it back to null. With no pending criteria, the panel is bound to the shared price cache
 * instead.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.records.ClientRequestItem;
import app.developer.ui.ItemSelectedDispatcher;
import model.OrderUpdate;

import java.util.ArrayList;

public class FilterScreen extends BaseScreen {
   public FrameLayout contentFrame;
   public Spinner categorySpinner;
   public Spinner itemSpinner;
   public OrderTabPanel subScreen;
   /**
    * Backing list of the spinner's adapter; refreshItems clears and refills this same list rather
    * than replacing it.
    */
   public final ArrayList items = new ArrayList();
   /**
    * Set by handleEvent; the next applyCriteria binds it to the panel and sets it back to null.
    */
   public OrderUpdate pendingCriteria = null;
   /**
    * Item to select after the next spinner rebuild; refreshItems sets it to null whether or not a
    * match was found.
    */
   public ClientRequestItem pendingItem = null;

   public FilterScreen(BasePage host, ViewGroup container) {
      super(host, container);
      this.view = this.createView();
   }

   /**
    * Rebuilds the item spinner from AppUtils's list, with a fresh adapter and listener on every
    * call. The category spinner's position is read but not used.
    */
   public final void refreshItems() {
      this.categorySpinner.getSelectedItemPosition();
      this.items.clear();
      this.items.addAll(AppUtils.getStockItemsStartingWith01());
      // android.R.layout.simple_spinner_item
      ArrayAdapter adapter = new ArrayAdapter(this.host.activity, 17367048, this.items);
      // android.R.layout.simple_spinner_dropdown_item
      adapter.setDropDownViewResource(17367049);
      this.itemSpinner.setAdapter(adapter);
      this.itemSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(11, this));
      if (this.pendingItem != null) {
         int size = this.items.size();

         // Matches with equals, so the first equal item is selected; if none matches, setSelection
         // is not called.
         for(int i = 0; i < size; ++i) {
            ClientRequestItem candidate = (ClientRequestItem)this.items.get(i);
            if (candidate.equals(this.pendingItem)) {
               this.itemSpinner.setSelection(i);
               break;
            }
         }

         this.pendingItem = null;
      }

   }

   public final void applyCriteria() {
      if (this.pendingCriteria != null) {
         this.subScreen.bindData(this.pendingCriteria);
         this.pendingCriteria = null;
      } else {
         this.subScreen.bindSummary(AppState.getInstance().priceCache);
      }

   }

   @Override
   public final View createView() {
      View view = LayoutInflater.from(this.host.activity).inflate(2131492961, this.container, false);
      this.categorySpinner = (Spinner)view.findViewById(2131297101);
      this.itemSpinner = (Spinner)view.findViewById(2131297078);
      this.contentFrame = (FrameLayout)view.findViewById(2131296756);
      // View.GONE
      this.categorySpinner.setVisibility(8);
      // The panel must exist before applyCriteria below, which binds data into subScreen.
      this.subScreen = new OrderTabPanel(this.host, this.contentFrame, this);
      this.contentFrame.addView(this.subScreen.getView());
      this.subScreen.scheduleRefresh();
      this.applyCriteria();
      this.refreshItems();
      return view;
   }

   @Override
   public final void refresh() {
      if (this.subScreen != null) {
         this.subScreen.reset();
      }

   }

   @Override
   public final void onLoad() {
      if (this.subScreen != null) {
         this.subScreen.scheduleRefresh();
      }

   }

   @Override
   public final void onStop() {
      // Criteria are reapplied on stop unless the panel reports itself interactive.
      if (this.subScreen == null || !this.subScreen.isInteractive()) {
         this.applyCriteria();
      }

   }

   @Override
   public final void clearData() {
      if (this.subScreen != null) {
         this.subScreen.reset();
      }

   }

   @Override
   public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
      // Only the two Open1601_Combined events are handled; any other event returns false as not
      // handled.
      if (event != ActionCode.Open1601_Combined && event != ActionCode.Open1601_Combined_Weak) {
         return false;
      }

      // While the panel is interactive, the weak variant is reported as handled but changes
      // nothing.
      if (event == ActionCode.Open1601_Combined_Weak && this.subScreen != null && this.subScreen.isInteractive()) {
         return true;
      }

      OrderUpdate update;
      if (data != null) {
         update = (OrderUpdate)data;
         this.pendingItem = update.item;
      } else {
         update = null;
      }

      // A null data argument sets pendingCriteria to null and applies nothing, so an earlier
      // pending value is dropped.
      this.pendingCriteria = update;
      if (update != null) {
         this.applyCriteria();
         // The spinner is rebuilt only when the update names an item, so that the pendingItem set
         // above gets selected.
         if (update.item != null) {
            this.refreshItems();
         }
      }

      return true;
   }
}

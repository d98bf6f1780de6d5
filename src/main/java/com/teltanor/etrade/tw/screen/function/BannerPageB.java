/*
 * Shows four titled tabs in a PageIndicator2 above a FrameLayout, using its own layout and title
 * strings. Tab selections go to an IndexedCallback of kind 22, and switching runs through
 * pageSwitcher, a PageSelectTask of kind 11. onLoad refreshes only the child shown first in the
 * frame, and refresh and clearData reset all children in childPages. handleEvent claims Open3621
 * and posts a TaskRunnable2 of kind 7 only while pending is set.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.PageIndicator2;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.list.PageSelectTask;
import app.list.TextHolder;
import app.pages.BasePage;

public class BannerPageB extends BaseScreen {
   public BannerPageB(BasePage screenContext, ViewGroup parent) {
      super(screenContext, parent);
      this.view = this.createView();
   }

   @Override
   public final View createView() {
      BasePage screenHost = this.host;
      View root = LayoutInflater.from(screenHost.activity).inflate(2131493206, this.container, false);
      this.pageContainer = (FrameLayout)root.findViewById(2131296756);
      this.pageIndicator = (PageIndicator2)root.findViewById(2131296734);
      ArrayList titles = new ArrayList();
      titles.add(new TextHolder(screenHost.activity.getString(2131690424)));
      titles.add(new TextHolder(screenHost.activity.getString(2131690425)));
      titles.add(new TextHolder(screenHost.activity.getString(2131690426)));
      titles.add(new TextHolder(screenHost.activity.getString(2131690427)));
      this.pageIndicator.setIndicatorMinWidth(AppUtils.dpToPx(screenHost.activity, 80));
      this.pageIndicator.setItems(titles);
      this.pageIndicator.setOnPageListener(new IndexedCallback(22, this));
      // Clears any queued switch and posts position 0, so the first tab is selected once the
      // handler runs after construction.
      this.handler.removeCallbacks(this.pageSwitcher);
      this.pageSwitcher.position = 0;
      this.handler.post(this.pageSwitcher);
      return root;
   }

   @Override
   public final void refresh() {
      int size = this.childPages.size();

      for(int i = 0; i < size; ++i) {
         ((BaseScreen)this.childPages.valueAt(i)).reset();
      }

   }

   @Override
   public final void onLoad() {
      // Nothing is refreshed when the frame is empty; the loop stops at the first child whose view
      // is the one shown.
      if (this.pageContainer.getChildCount() != 0) {
         View shown = this.pageContainer.getChildAt(0);

         for(int i = 0; i < this.childPages.size(); ++i) {
            BaseScreen page = (BaseScreen)this.childPages.valueAt(i);
            if (page.getView() == shown) {
               page.scheduleRefresh();
               return;
            }
         }
      }

   }

   @Override
   public final void clearData() {
      int size = this.childPages.size();

      for(int i = 0; i < size; ++i) {
         ((BaseScreen)this.childPages.valueAt(i)).reset();
      }

   }

   @Override
   public final boolean handleEvent(BaseScreen source, ActionCode event, Object argument) {
      // Always true for Open3621, even when pending is false and nothing is posted.
      if (event == ActionCode.Open3621) {
         if (this.pending) {
            this.handler.post(new TaskRunnable2(7, this));
         }

         return true;
      } else {
         return false;
      }
   }

   public PageIndicator2 pageIndicator;
   public FrameLayout pageContainer;
   public final SparseArray childPages = new SparseArray();
   /**
    * One reused task; its position is set before each post.
    */
   public final PageSelectTask pageSwitcher = new PageSelectTask(this, 11);
}

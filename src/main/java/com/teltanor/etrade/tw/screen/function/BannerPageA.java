/*
 * Shows four titled tabs in a PageIndicator2 above a FrameLayout that holds the current tab's
 * page. Tab selections go to an IndexedCallback of kind 11, and switching runs through
 * pageSwitcher, a PageSelectTask of kind 7 posted on the handler. Child screens are kept in
 * childPages. onLoad refreshes only the child whose view is the frame's first child, while
 * clearData and refresh reset every child. handleEvent claims Open3611 and posts a RequestTask of
 * kind 25 only while pending is set.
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

public class BannerPageA extends BaseScreen {
   public BannerPageA(BasePage screenContext, ViewGroup parent) {
      super(screenContext, parent);
      this.view = this.createView();
   }

   /**
    * Removing any queued switch before posting means only the latest position runs. Calling it
    * with 2 and then 3 before the handler runs leaves just 3.
    */
   public final void scrollToPage(int position) {
      this.handler.removeCallbacks(this.pageSwitcher);
      this.pageSwitcher.position = position;
      this.handler.post(this.pageSwitcher);
   }

   @Override
   public final View createView() {
      BasePage screenHost = this.host;
      View root = LayoutInflater.from(screenHost.activity).inflate(2131493192, this.container, false);
      this.pageContainer = (FrameLayout)root.findViewById(2131296756);
      // contentFrame and pageContainer are the same frame under two names.
      this.contentFrame = this.pageContainer;
      this.pageIndicator = (PageIndicator2)root.findViewById(2131296734);
      ArrayList titles = new ArrayList();
      titles.add(new TextHolder(screenHost.activity.getString(2131691341)));
      titles.add(new TextHolder(screenHost.activity.getString(2131691342)));
      titles.add(new TextHolder(screenHost.activity.getString(2131691343)));
      titles.add(new TextHolder(screenHost.activity.getString(2131691344)));
      this.pageIndicator.setIndicatorMinWidth(AppUtils.dpToPx(screenHost.activity, 80));
      this.pageIndicator.setItems(titles);
      this.pageIndicator.setOnPageListener(new IndexedCallback(11, this));
      // createView runs from the constructor, so the switch to the first tab is queued during
      // construction and runs later on the handler.
      this.scrollToPage(0);
      return root;
   }

   @Override
   public final void onLoad() {
      // An empty frame refreshes nothing; otherwise the loop stops at the first child whose view
      // matches.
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
   public final void refresh() {
      int size = this.childPages.size();

      for(int i = 0; i < size; ++i) {
         ((BaseScreen)this.childPages.valueAt(i)).reset();
      }

   }

   @Override
   public final boolean handleEvent(BaseScreen source, ActionCode event, Object argument) {
      // Returns true for Open3611 even when pending is false, so the event counts as handled
      // either way.
      if (event == ActionCode.Open3611) {
         if (this.pending) {
            this.handler.post(new RequestTask(25, this));
         }

         return true;
      } else {
         return false;
      }
   }

   public PageIndicator2 pageIndicator;
   public FrameLayout pageContainer;
   public final SparseArray childPages = new SparseArray();
   /** childPages and pageContainer under the names the tab-switch task's kind 7 reads. */
   public final SparseArray tabPanels = childPages;
   public FrameLayout contentFrame;
   /**
    * One task instance is reused; scrollToPage overwrites its position before each post.
    */
   public final PageSelectTask pageSwitcher = new PageSelectTask(this, 7);
}

/*
 * Hosts two pages in one frame and switches between them with two toggle buttons. Each page is
 * created the first time its tab is shown and is then kept in pages by tab index. An OnAccount
 * event stores the account in filter. When a tab is shown, that account is preselected in the
 * page's spinner. Other events go to the base navigate. refresh and clearData reset every cached
 * page, while onLoad schedules a refresh only for the page currently in the frame.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.records.ClientRequestItem;
import com.teltanor.component.MyToggleButton;
import app.screen.ActionCode;
import app.pages.BasePage;

public class TabbedPage extends BaseScreen {

   /**
    * Frame that holds only the selected tab's view. selectTab empties it before adding, so onLoad
    * can treat child 0 as the current page.
    */
   public FrameLayout container11;
   /**
    * Account received through the last OnAccount event. It is null until one arrives, and while it
    * is null selectTab preselects nothing.
    */
   public ClientRequestItem filter = null;
   public final MyToggleButton[] toggleButtons = new MyToggleButton[2];
   /**
    * Cache of created pages keyed by tab index, so each tab's screen is built once and kept while
    * hidden.
    */
   public final SparseArray pages = new SparseArray();


   public TabbedPage(BasePage context, ViewGroup parent, Object owner) {
      super(context, parent, owner);
      this.view = this.createView();
   }

   @Override
   public final void navigate(BaseScreen sender, ActionCode event, Object payload, boolean forward) {
      // OnAccount is consumed here and never reaches the base navigate. The stored account is
      // applied only the next time selectTab runs, not to the page already on screen.
      if(event == ActionCode.OnAccount) {
         this.filter = (ClientRequestItem)payload;
      } else {
         super.navigate(sender, event, payload, forward);
      }

   }

   @Override
   public final boolean handleEvent(BaseScreen sender, ActionCode event, Object payload) {
      return false;
   }

   public final void selectTab(int index) {
      MyToggleButton button;
      // Exactly the button at index is switched on; an index other than 0 or 1 turns both off.
      for(int i = 0; i < this.toggleButtons.length; ++i) {
         button = this.toggleButtons[i];
         if(index == i) {
            button.setOnOff(true);
         } else {
            button.setOnOff(false);
         }
      }

      this.container11.removeAllViews();
      SparseArray pages = this.pages;
      BaseScreen page = (BaseScreen)pages.get(index);
      // Only indices 0 and 1 have a page type, so any other uncached index leaves page null and
      // the frame stays empty.
      if(page == null) {
         BasePage context = this.host;
         if(index == 0) {
            page = new InputScreen(context, this.container11, this);
         } else {
            if(index == 1) {
               page = new ListPanelScreen(context, this.container11, this);
            }
         }
      }

      // preselect the current account in the newly shown page
      if(page != null && this.filter != null) {
         int size;
         int position;
         if(page instanceof InputScreen) {
            InputScreen inputScreen = (InputScreen)page;
            size = inputScreen.options.size();

            // Selects the first option equal to the account; with no match the spinner keeps its
            // current selection.
            for(position = 0; position < size; ++position) {
               if(this.filter.equals(inputScreen.options.get(position))) {
                  inputScreen.typeSpinner.setSelection(position);
                  break;
               }
            }
         } else if(page instanceof ListPanelScreen) {
            ListPanelScreen pagerPage = (ListPanelScreen)page;
            size = pagerPage.categories.size();

            for(position = 0; position < size; ++position) {
               if(this.filter.equals(pagerPage.categories.get(position))) {
                  pagerPage.categorySpinner.setSelection(position);
                  break;
               }
            }
         }
      }

      if(page != null) {
         pages.put(index, page);
         this.container11.addView(page.getView());
         // A page that already has a refresh pending is not scheduled a second time.
         if(!page.pending) {
            page.scheduleRefresh();
         }
      }

   }

   @Override
   public final View createView() {
      View root = LayoutInflater.from(this.host.activity).inflate(2131493112, this.container, false);
      MyToggleButton[] buttons = this.toggleButtons;
      buttons[0] = (MyToggleButton)root.findViewById(2131297151);
      buttons[1] = (MyToggleButton)root.findViewById(2131297152);
      this.container11 = (FrameLayout)root.findViewById(2131296756);

      for(int i = 0; i < buttons.length; ++i) {
         MyToggleButton button = buttons[i];
         button.setTextColors(-1, -7303024);
         button.setBackgroundResources(2131231164, 2131231174);
         button.setOnClickListener(new ClickDispatcher(i, 8, this));
      }

      // Runs last because selectTab needs the buttons and container11 found above; tab 0 is
      // therefore created and shown during construction.
      this.selectTab(0);
      return root;
   }

   @Override
   public final void refresh() {
      SparseArray pages = this.pages;

      // Calls reset on every cached page, whether shown or hidden; clearData does the same.
      for(int i = 0; i < pages.size(); ++i) {
         ((BaseScreen)pages.valueAt(i)).reset();
      }

   }

   @Override
   public final void onLoad() {
      // With no tab shown there is nothing to refresh. Otherwise the page whose view is the
      // frame's child is found by identity and scheduled.
      if(this.container11.getChildCount() != 0) {
         ViewGroup frame = this.container11;
         View current = frame.getChildAt(0);

         for(int i = 0; i < this.pages.size(); ++i) {
            BaseScreen page = (BaseScreen)this.pages.valueAt(i);
            if(page.getView() == current) {
               page.scheduleRefresh();
               break;
            }
         }

      }
   }

   @Override
   public final void clearData() {
      SparseArray pages = this.pages;

      for(int i = 0; i < pages.size(); ++i) {
         ((BaseScreen)pages.valueAt(i)).reset();
      }

   }
}

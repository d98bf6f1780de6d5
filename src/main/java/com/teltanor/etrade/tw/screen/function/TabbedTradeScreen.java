/*
 * A three-tab screen whose toggle buttons switch one FrameLayout among three order pages, each
 * created on first selection and cached in subScreens by tab index. selectTab lights the matching
 * button, creates or reuses the page, and moves the page's account spinner to selectedAccount,
 * which navigate records on OnAccount. It then hides the other children, puts the page's view at
 * index 0 and starts it. onLoad refreshes only the page whose view is that first child. refresh
 * and clearData reset every cached page, and removeSubScreen resets one page and drops it so it is
 * rebuilt next time.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltanor.component.MyToggleButton;

import app.pages.BasePage;
import app.records.ClientRequestItem;
import app.screen.ActionCode;

public class TabbedTradeScreen extends BaseScreen {
  /**
   * Array positions match tab indices 0 to 2 as used by selectTab.
   */
  public final MyToggleButton[] toggleButtons = new MyToggleButton[3];
  /**
   * Keyed by tab index; holds each page created so far.
   */
  public final SparseArray subScreens = new SparseArray();
  /** subScreens and container2 under the names the tab-switch task (PageSelectTask) reads. */
  public final SparseArray pages = subScreens;
  public FrameLayout contentFrame;
  /** The page indicator PageSelectTask 8 moves with the tab (its only reader; this screen switches
   *  tabs with toggleButtons and has no indicator view, so it stays null - nothing posts kind 8). */
  public com.teltanor.component.PageIndicator2 pageIndicator;
  public FrameLayout container2;
  /**
   * Null until an OnAccount event arrives; selectTab reads it on every switch.
   */
  public ClientRequestItem selectedAccount = null;

  public TabbedTradeScreen(BasePage context, ViewGroup parent, Object data) {
    super(context, parent, data);
    this.view = createView();
  }

  @Override
  public final void navigate(BaseScreen source, ActionCode event, Object data, boolean flag) {
    // OnAccount is consumed here and not passed on; every other event goes to the base class.
    if (event == ActionCode.OnAccount) {
      this.selectedAccount = ((ClientRequestItem) data);
      return;
    }
    super.navigate(source, event, data, flag);
  }

  /**
   * Searches by identity, and resets the page before removing it; a target that is not cached
   * changes nothing.
   */
  public final void removeSubScreen(BaseScreen target) {
    SparseArray screens = this.subScreens;
    int count = screens.size();
    int i = 0;
    while (true) {
      if (i >= count) {
        i = -1;
        break;
      }
      BaseScreen screen = (BaseScreen) screens.valueAt(i);
      if (screen == target) {
        screen.reset();
        break;
      }
      i += 1;
    }
    if (i != -1) {
      screens.removeAt(i);
    }
  }

  /**
   * After an order is sent (DialogActionListener 2/3): selectTab under the name the result dialog
   * switches to the order list tab by, and removeSubScreen under the name it drops the order page
   * by, so the page starts afresh next time.
   */
  public final void navigate2(int index) {
    selectTab(index);
  }

  public final void openScreen(BaseScreen page) {
    removeSubScreen(page);
  }

  /**
   * An index outside 0 to 2 turns all buttons off, and, unless a page is cached under it, shows
   * nothing new.
   */
  public final void selectTab(int index) {
    MyToggleButton[] buttons = this.toggleButtons;
    int j = 0;
    while (j < buttons.length) {
      if (index == j) {
        buttons[j].setOnOff(true);
      } else {
        buttons[j].setOnOff(false);
      }
      j += 1;
    }
    SparseArray screens = this.subScreens;
    BaseScreen screen = (BaseScreen) screens.get(index);
    if (screen == null) {
      BasePage context = this.host;
      if (index == 0) {
        screen = new CurrencyOrderPage(context, this.container2, this);
      } else if (index == 1) {
        screen = new StockOrderFunction(context, this.container2, this);
      } else if (index == 2) {
        screen = new TradePage(context, this.container2, this);
      }
    }
    if (screen != null) {
      ClientRequestItem account = this.selectedAccount;
      if (account != null) {
        // Move the page's own selector to the account chosen elsewhere
        if (screen instanceof StockOrderFunction) {
          StockOrderFunction stockPage = (StockOrderFunction) screen;
          ClientRequestItem selectedItem = (ClientRequestItem) stockPage.stockSpinner.getSelectedItem();
          // The list is searched only when the displayed label differs from the account's. For
          // example, with "A" shown and account "B", the matching position is selected and the
          // input panel is brought back over the result panel.
          if ((selectedItem != null) && (!selectedItem.toString().equals(account.toString()))) {
            int count = stockPage.stockList.size();
            j = 0;
            while (j < count) {
              if (account.equals(stockPage.stockList.get(j))) {
                stockPage.stockSpinner.setSelection(j);
                stockPage.inputPanel.setVisibility(View.VISIBLE);
                stockPage.resultPanel.setVisibility(View.GONE);
                break;
              }
              j += 1;
            }
          }
        } else if (screen instanceof TradePage) {
          TradePage tradePage = (TradePage) screen;
          ClientRequestItem selectedItem = (ClientRequestItem) tradePage.spinner.getSelectedItem();
          if ((selectedItem != null) && (!selectedItem.toString().equals(account.toString()))) {
            int count = tradePage.options.size();
            j = 0;
            while (j < count) {
              if (account.equals(tradePage.options.get(j))) {
                tradePage.spinner.setSelection(j);
                break;
              }
              j += 1;
            }
          }
        } else if (screen instanceof CurrencyOrderPage) {
          CurrencyOrderPage currencyPage = (CurrencyOrderPage) screen;
          ClientRequestItem selectedItem = (ClientRequestItem) currencyPage.currencySpinner.getSelectedItem();
          if ((selectedItem != null) && (!selectedItem.toString().equals(account.toString()))) {
            int count = currencyPage.currencyItems.size();
            j = 0;
            while (j < count) {
              if (account.equals(currencyPage.currencyItems.get(j))) {
                currencyPage.currencySpinner.setSelection(j);
                currencyPage.inputPanel.setVisibility(View.VISIBLE);
                currencyPage.resultPanel.setVisibility(View.GONE);
                break;
              }
              j += 1;
            }
          }
        }
      }
      // Caches a new page, or puts the existing one back under the same key.
      screens.put(index, screen);
      // Hide every view currently in the container
      int childCount = this.container2.getChildCount();
      j = 0;
      while (j < childCount) {
        // The helper's return value becomes the next index.
        j = ViewUtils.setChildVisibility(this.container2, j, View.GONE, j, 1);
      }
      View screenView = screen.getView();
      // A view left in container2 from an earlier selection is detached first, since addView
      // rejects a child that already has a parent.
      if (screenView.getParent() != null) {
        this.container2.removeView(screenView);
      }
      // Index 0 makes this page the first child, which onLoad relies on to find the current page.
      this.container2.addView(screenView, 0);
      screenView.setVisibility(View.VISIBLE);
      // A page that is not ready gets a refresh queued before it starts.
      if (!screen.ready) {
        screen.scheduleRefresh();
      }
      screen.onStart();
    }
  }

  @Override
  public final View createView() {
    View root = LayoutInflater.from(this.host.activity).inflate(2131493153, this.container, false);
    MyToggleButton[] buttons = this.toggleButtons;
    MyToggleButton button = (MyToggleButton) root.findViewById(2131297153);
    buttons[0] = button;
    buttons[1] = ((MyToggleButton) root.findViewById(2131297151));
    buttons[2] = ((MyToggleButton) root.findViewById(2131297152));
    this.container2 = ((FrameLayout) root.findViewById(2131296756));
    this.contentFrame = this.container2;
    int j = 0;
    while (j < buttons.length) {
      button = buttons[j];
      button.setTextColors(-1, -7303024);
      button.setBackgroundResources(2131231164, 2131231174);
      // Each button's listener is given its own tab index.
      button.setOnClickListener(new ClickDispatcher(j, 9, this));
      j += 1;
    }
    // Tab 1 is the initial tab.
    selectTab(1);
    return root;
  }

  @Override
  public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
    return false;
  }

  @Override
  public final void onLoad() {
    // Nothing has been shown yet, so there is nothing to refresh.
    if (this.container2.getChildCount() == 0) {
      return;
    }
    View firstChild = this.container2.getChildAt(0);
    int i = 0;
    while (i < this.subScreens.size()) {
      BaseScreen screen = (BaseScreen) this.subScreens.valueAt(i);
      if (screen.getView() == firstChild) {
        screen.scheduleRefresh();
        return;
      }
      i += 1;
    }
  }

  @Override
  public final void refresh() {
    // Resets every cached page but keeps it in the cache, unlike removeSubScreen.
    SparseArray screens = this.subScreens;
    int count = screens.size();
    int i = 0;
    while (i < count) {
      ((BaseScreen) screens.valueAt(i)).reset();
      i += 1;
    }
  }

  @Override
  public final void clearData() {
    SparseArray screens = this.subScreens;
    int count = screens.size();
    int i = 0;
    while (i < count) {
      ((BaseScreen) screens.valueAt(i)).reset();
      i += 1;
    }
  }
}

/*
 * Builds a tab panel with eight tab buttons, a search input, a search button that starts disabled
 * and a menu button, each wired to a ToolbarClickListener3. A QuoteHolder that arrives through
 * handleEvent with OpenSearch is stored as pendingItem, and lastItem is cleared. The next onLoad
 * sees that the two differ, hands the holder to searchPanel as its config and clicks the tab that
 * matches the holder's type code. refresh refreshes the search panel and any popup, then drops the
 * popup.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.codec.ReplyListPair;
import app.chart.util.AppState;
import app.screen.ActionCode;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;

public class ButtonPanel
  extends BaseScreen
{
  public Button firstButton;
  public Button secondButton;
  public Button thirdButton;
  public Button listButton;
  public Button extraButton;
  public Button fourthButton;
  public Button sixthButton;
  public Button fifthButton;
  public EditText searchInput;
  public ImageButton searchButton;
  public ImageButton menuButton;
  public FrameLayout frameLayout;
  // The eight tabs in layout order and the content frame, under the names ToolbarClickListener3 uses.
  public Button tab1, tab2, tab3, tab4, tab5, tab6, tab7, tab8;
  public FrameLayout contentLayout;
  public QuoteHolder pendingItem;
  public QuoteHolder lastItem;
  public BaseListScreen popup;
  /**
   * All eight tabs share this one kind-2 listener, while the search input and the menu button each
   * get their own instance, with kinds 0 and 1.
   */
  public final ToolbarClickListener3 toolbarListener = new ToolbarClickListener3(this, 2);
  public final StockSearchPanel searchPanel;
  /** searchPanel under the name ToolbarClickListener3 kind 0 (the search input) opens it by. */
  public final StockSearchPanel helper;
  
  public ButtonPanel(BasePage paramScreenContext, ViewGroup paramViewGroup)
  {
    super(paramScreenContext, paramViewGroup);
    // createView reads host and container, so it can only run after the super constructor has
    // returned.
    this.view = createView();
    this.searchPanel = new StockSearchPanel(this);
    this.helper = this.searchPanel;
  }
  
  @Override
  public final View createView()
  {
    // Inflating with attachToRoot false uses the container only for layout parameters; the
    // returned view is stored by the constructor instead of being added to the container.
    View localView = LayoutInflater.from(this.host.activity).inflate(2131493346, this.container, false);
    this.firstButton = ((Button)localView.findViewById(2131296339));
    this.secondButton = ((Button)localView.findViewById(2131296340));
    this.thirdButton = ((Button)localView.findViewById(2131296341));
    this.listButton = ((Button)localView.findViewById(2131296342));
    this.extraButton = ((Button)localView.findViewById(2131296343));
    this.fourthButton = ((Button)localView.findViewById(2131296344));
    this.sixthButton = ((Button)localView.findViewById(2131296345));
    this.fifthButton = ((Button)localView.findViewById(2131296346));
    ListView localListView = (ListView)localView.findViewById(2131296932);
    this.searchInput = ((EditText)localView.findViewById(2131296626));
    this.searchButton = ((ImageButton)localView.findViewById(2131296441));
    this.menuButton = ((ImageButton)localView.findViewById(2131296356));
    LinearLayout localLinearLayout1 = (LinearLayout)localView.findViewById(2131296769);
    LinearLayout localLinearLayout2 = (LinearLayout)localView.findViewById(2131296771);
    this.frameLayout = ((FrameLayout)localView.findViewById(2131296874));
    this.tab1 = this.firstButton;
    this.tab2 = this.secondButton;
    this.tab3 = this.thirdButton;
    this.tab4 = this.listButton;
    this.tab5 = this.extraButton;
    this.tab6 = this.fourthButton;
    this.tab7 = this.sixthButton;
    this.tab8 = this.fifthButton;
    this.contentLayout = this.frameLayout;
    this.firstButton.setOnClickListener(this.toolbarListener);
    this.secondButton.setOnClickListener(this.toolbarListener);
    this.thirdButton.setOnClickListener(this.toolbarListener);
    this.listButton.setOnClickListener(this.toolbarListener);
    this.extraButton.setOnClickListener(this.toolbarListener);
    this.fourthButton.setOnClickListener(this.toolbarListener);
    this.sixthButton.setOnClickListener(this.toolbarListener);
    this.fifthButton.setOnClickListener(this.toolbarListener);
    this.searchInput.setOnClickListener(new ToolbarClickListener3(this, 0));
    this.searchButton.setEnabled(false);
    this.menuButton.setOnClickListener(new ToolbarClickListener3(this, 1));
    return localView;
  }
  
  @Override
  public final void clearData() {}
  
  @Override
  public final boolean isBusy()
  {
    // popup must be set here. refresh sets it back to null.
    return this.popup.isEnabled();
  }
  
  @Override
  public final void onLoad()
  {
    QuoteHolder localQuoteHolder = this.pendingItem;
    // The block runs only when a new item has arrived since the last load, because handleEvent
    // nulls lastItem. A repeated onLoad with the same pendingItem does nothing, and a first load
    // with both fields still null is skipped.
    if (this.lastItem != localQuoteHolder)
    {
      this.lastItem = localQuoteHolder;
      this.searchPanel.config = localQuoteHolder;
      // Codes 1000–1002 and 1004–1007 map to the tabs in layout order, and 0 maps to the list tab.
      // For example, 1005 clicks fourthButton, while 1003 or any other unlisted code falls to the
      // last branch.
      int i = localQuoteHolder.type;
      if (i == 1000)
      {
        this.firstButton.performClick();
      }
      else if (i == 1001)
      {
        this.secondButton.performClick();
      }
      else if (i == 1002)
      {
        this.thirdButton.performClick();
      }
      else if (i == 0)
      {
        this.listButton.performClick();
      }
      else if (i == 1004)
      {
        this.extraButton.performClick();
      }
      else if (i == 1005)
      {
        this.fourthButton.performClick();
      }
      else if (i == 1006)
      {
        this.sixthButton.performClick();
      }
      else if (i == 1007)
      {
        this.fifthButton.performClick();
      }
      else
      {
        // For an unmatched type, the list tab is chosen when the global connector holds entries,
        // and the first tab is chosen otherwise.
        ReplyListPair localReplyListPair = AppState.getInstance().connector;
        if ((localReplyListPair != null) && (!localReplyListPair.entries.isEmpty())) {
          this.listButton.performClick();
        } else {
          this.firstButton.performClick();
        }
      }
      this.lastItem.getClass();
      // Every tab is re-enabled after the click, whichever tab was selected.
      this.firstButton.setEnabled(true);
      this.secondButton.setEnabled(true);
      this.thirdButton.setEnabled(true);
      this.listButton.setEnabled(true);
      this.extraButton.setEnabled(true);
      this.fourthButton.setEnabled(true);
      this.sixthButton.setEnabled(true);
      this.fifthButton.setEnabled(true);
    }
  }
  
  @Override
  public final void refresh()
  {
    this.searchPanel.refresh();
    // The popup is refreshed once and then released, so a second refresh call refreshes only
    // searchPanel.
    BaseListScreen localListDialog = this.popup;
    if (localListDialog != null)
    {
      localListDialog.refresh();
      this.popup = null;
    }
  }
  
  @Override
  public final boolean handleEvent(BaseScreen paramBaseScreen, ActionCode paramScreenEvent, Object paramObject)
  {
    // Only OpenSearch is consumed, and its payload must be a QuoteHolder or the cast throws
    // ClassCastException. Clearing lastItem forces the next onLoad to apply the holder even when
    // it is the same object as before.
    if (paramScreenEvent == ActionCode.OpenSearch)
    {
      this.pendingItem = ((QuoteHolder)paramObject);
      this.lastItem = null;
      return true;
    }
    return false;
  }
}

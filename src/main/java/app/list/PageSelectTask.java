/*
 * Selects a page, tab or date on one of several widget types, chosen by kind, when run as a
 * Runnable. Most kinds follow one flow: look up the page for position in the owner's SparseArray
 * cache, build it on first use from a fixed index-to-class mapping, hide the container's other
 * children, re-add the page's view at the front and show it, schedule a refresh unless one is
 * pending, then call onStart. The other kinds scroll an indicator strip, switch a quote pager
 * while keeping exactly one page active, forward to a callback, or set a calendar selection.
 */
package app.list;

import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.pages.BasePage;
import com.teltanor.component.MyToggleButton;
import com.teltanor.component.PageIndicator2;
import com.teltanor.etrade.tw.screen.function.AnywhereDoorPanel;
import com.teltanor.etrade.tw.screen.function.BalanceHistoryPage;
import com.teltanor.etrade.tw.screen.function.BannerDetailPage;
import com.teltanor.etrade.tw.screen.function.BannerPageA;
import com.teltanor.etrade.tw.screen.function.BannerPageB;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.BondDividendScreen;
import com.teltanor.etrade.tw.screen.function.CalendarListScreen;
import com.teltanor.etrade.tw.screen.function.DetailPanel;
import com.teltanor.etrade.tw.screen.function.EtfIpoWebPage;
import com.teltanor.etrade.tw.screen.function.FilterPanel2;
import com.teltanor.etrade.tw.screen.function.FundTabPage;
import com.teltanor.etrade.tw.screen.function.FundTabScreen;
import com.teltanor.etrade.tw.screen.function.IndicatorPageView;
import com.teltanor.etrade.tw.screen.function.AccountQueryScreen;
import com.teltanor.etrade.tw.screen.function.ConditionView;
import com.teltanor.etrade.tw.screen.function.FundTradeQueryScreen;
import com.teltanor.etrade.tw.screen.function.LinkPage;
import com.teltanor.etrade.tw.screen.function.ListUtils;
import com.teltanor.etrade.tw.screen.function.MarketFunctionView;
import com.teltanor.etrade.tw.screen.function.NavTabPanel;
import com.teltanor.etrade.tw.screen.function.NonDealWebPage;
import com.teltanor.etrade.tw.screen.function.OptionBalanceScreen;
import com.teltanor.etrade.tw.screen.function.OptionDealUrlScreen;
import com.teltanor.etrade.tw.screen.function.OptRealizedRequest;
import com.teltanor.etrade.tw.screen.function.PageCallback;
import com.teltanor.etrade.tw.screen.function.PageIndicatorPanel;
import com.teltanor.etrade.tw.screen.function.PagedIndicatorPage;
import com.teltanor.etrade.tw.screen.function.PortfolioPanel;
import com.teltanor.etrade.tw.screen.function.PageScrollHandler;
import com.teltanor.etrade.tw.screen.function.PortfolioQueryPage;
import com.teltanor.etrade.tw.screen.function.ProductDetailPanel;
import com.teltanor.etrade.tw.screen.function.QuotePanel;
import com.teltanor.etrade.tw.screen.function.RealizedProfitScreen;
import com.teltanor.etrade.tw.screen.function.RspDuctResultPage;
import com.teltanor.etrade.tw.screen.function.RspPortfolioWebClient;
import com.teltanor.etrade.tw.screen.function.SearchPanelView;
import com.teltanor.etrade.tw.screen.function.SnBalanceWebPage;
import com.teltanor.etrade.tw.screen.function.StockDealPage;
import com.teltanor.etrade.tw.screen.function.StockDealUrlScreen;
import com.teltanor.etrade.tw.screen.function.StockDetailScreen2;
import com.teltanor.etrade.tw.screen.function.StockOrderWebScreen;
import com.teltanor.etrade.tw.screen.function.StockPreOrderPage;
import com.teltanor.etrade.tw.screen.function.SummaryFunction;
import com.teltanor.etrade.tw.screen.function.TabContainerPanel;
import com.teltanor.etrade.tw.screen.function.TabPage2;
import com.teltanor.etrade.tw.screen.function.TabbedPanel;
import com.teltanor.etrade.tw.screen.function.TabbedTradeScreen;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;

public final class PageSelectTask
  implements Runnable
{
  /**
   * Picks both the branch that run takes and the type that target is cast to, and a target of any
   * other type makes that cast throw ClassCastException. Values 0 to 11 have their own branches,
   * and any other value treats the target as a CalendarPickerView.
   */
  public final int kind;
  /**
   * Must not be null, because every branch dereferences it after the cast.
   */
  public final Object target;
  /**
   * Index of the page, tab or date to select. Unlike kind and target it is not final, so it can be
   * reassigned before the task runs again.
   */
  public int position;

  /**
   * The arguments come in the order position, kind, target.
   */
  public PageSelectTask(int paramInt1, int paramInt2, Object paramObject)
  {
    this.kind = paramInt2;
    this.target = paramObject;
    this.position = paramInt1;
  }

  /**
   * Position starts at 0, and the given screen becomes the target.
   */
  public PageSelectTask(BaseScreen paramBaseScreen, int paramInt)
  {
    this.kind = paramInt;
    this.target = paramBaseScreen;
    this.position = 0;
  }

  /**
   * Views are changed directly here, so this must run on the UI thread.
   */
  public final void run()
  {
    switch (this.kind)
    {
    case 0:
      {
        // Scrolls the indicator's horizontal strip just far enough to bring the toggle at position
        // fully into view, comparing the on-screen x coordinates of the toggle and the strip.
        PageIndicator2 localPageIndicator2 = (PageIndicator2)this.target;
        // toggles1.get throws when position is outside the list.
        View localView = localPageIndicator2.toggles1.get(this.position).button;
        int[] arrayOfInt1 = new int[2];
        localView.getLocationOnScreen(arrayOfInt1);
        int[] arrayOfInt2 = new int[2];
        localPageIndicator2.scrollView1.getLocationOnScreen(arrayOfInt2);
        int i = arrayOfInt1[0];
        int j = arrayOfInt2[0];
        // When the toggle starts left of the strip, the strip scrolls left by the gap: a toggle at
        // x 20 and a strip at x 50 give smoothScrollBy(-30, 0).
        if (i < j)
        {
          localPageIndicator2.scrollView1.smoothScrollBy(i - j, 0);
        }
        else
        {
          int k = localView.getWidth() + i;
          int m = arrayOfInt2[0];
          // When the toggle ends past the strip's right edge, the strip scrolls right by the
          // overshoot: a strip at 0 with width 400 and a toggle at 350 with width 100 give 450 - 0
          // - 400 = 50. A toggle already inside the strip causes no scroll.
          if (k > localPageIndicator2.scrollView1.getWidth() + m)
          {
            HorizontalScrollView localHorizontalScrollView = localPageIndicator2.scrollView1;
            int n = arrayOfInt1[0];
            localHorizontalScrollView.smoothScrollBy(localView.getWidth() + n - arrayOfInt2[0] - localPageIndicator2.scrollView1.getWidth(), 0);
          }
        }
        return;
      }
    case 1:
      {
        // Turns on only the toggle at position and turns the others off, then shows the matching
        // page in qualificationFrameContainer.
        int i = this.position;
        int j = 0;
        TabPage2 localStockInventoryPanel;
        // The loop covers every entry of qualifyButtons, so a position outside their range leaves
        // every toggle off.
        while (true)
        {
          localStockInventoryPanel = (TabPage2)this.target;
          MyToggleButton[] arrayOfMyToggleButton = localStockInventoryPanel.qualifyButtons;
          if (j >= arrayOfMyToggleButton.length)
            break;
          MyToggleButton localMyToggleButton = arrayOfMyToggleButton[j];
          if (i == j)
            localMyToggleButton.setOnOff(true);
          else
            localMyToggleButton.setOnOff(false);
          j++;
        }
        SparseArray localSparseArray = localStockInventoryPanel.qualifyFragments;
        // SparseArray.get returns null for an index that was never stored, which marks a page that
        // has not been built yet.
        BaseScreen localBaseScreen = (BaseScreen)localSparseArray.get(i);
        if (localBaseScreen == null)
        {
          // A new page receives the owner's controller, the container it will live in, and the
          // owner itself. Indices 0 to 3 each map to one class.
          BasePage localScreenController = localStockInventoryPanel.controller;
          if (i == 0)
            localBaseScreen = new StockOrderWebScreen(localScreenController, localStockInventoryPanel.qualificationFrameContainer, localStockInventoryPanel);
          else if (i == 1)
            localBaseScreen = new StockDealPage(localScreenController, localStockInventoryPanel.qualificationFrameContainer, localStockInventoryPanel);
          else if (i == 2)
            localBaseScreen = new EtfIpoWebPage(localScreenController, localStockInventoryPanel.qualificationFrameContainer, localStockInventoryPanel);
          else if (i == 3)
            localBaseScreen = new StockPreOrderPage(localScreenController, localStockInventoryPanel.qualificationFrameContainer, localStockInventoryPanel);
        }
        // Null here means position has no page class; in that case only the toggles have changed.
        if (localBaseScreen != null)
        {
          // Putting a cached page back is harmless, because put replaces the value stored under
          // the same key.
          localSparseArray.put(i, localBaseScreen);
          int k = localStockInventoryPanel.qualificationFrameContainer.getChildCount();
          // hide every page already in the container
          for (int m = 0; m < k; m = ListUtils.setChildVisibility(localStockInventoryPanel.qualificationFrameContainer, m, 8, m, 1)) {}
          View localView = localBaseScreen.getView();
          // addView rejects a child that still has a parent, so a view already in this container
          // is removed first and then re-added.
          if (localView.getParent() != null)
            localStockInventoryPanel.qualificationFrameContainer.removeView(localView);
          // Index 0 makes the page's view the container's first child.
          localStockInventoryPanel.qualificationFrameContainer.addView(localView, 0);
          localView.setVisibility(0);
          // A refresh is scheduled only when the page's pending flag is clear.
          if (!localBaseScreen.pending)
            localBaseScreen.scheduleRefresh();
          // onStart runs on every selection, even when a cached page is selected again.
          localBaseScreen.onStart();
        }
        return;
      }
    case 2:
      {
        // Same toggle-then-page flow as kind 1, using tabToggles, children and contentFrame.
        int i = this.position;
        int j = 0;
        TabContainerPanel localTabContainerPanel;
        while (true)
        {
          localTabContainerPanel = (TabContainerPanel)this.target;
          MyToggleButton[] arrayOfMyToggleButton = localTabContainerPanel.tabToggles;
          if (j >= arrayOfMyToggleButton.length)
            break;
          MyToggleButton localMyToggleButton = arrayOfMyToggleButton[j];
          if (i == j)
            localMyToggleButton.setOnOff(true);
          else
            localMyToggleButton.setOnOff(false);
          j++;
        }
        SparseArray localSparseArray = localTabContainerPanel.children;
        BaseScreen localBaseScreen = (BaseScreen)localSparseArray.get(i);
        if (localBaseScreen == null)
        {
          BasePage localScreenController = localTabContainerPanel.controller;
          // Only indices 0 and 1 have page classes; positions 2 and above update the toggles and
          // nothing else.
          if (i == 0)
            localBaseScreen = new RspPortfolioWebClient(localScreenController, localTabContainerPanel.contentFrame, localTabContainerPanel);
          else if (i == 1)
            localBaseScreen = new PortfolioQueryPage(localScreenController, localTabContainerPanel.contentFrame, localTabContainerPanel);
        }
        if (localBaseScreen != null)
        {
          localSparseArray.put(i, localBaseScreen);
          // From here the steps match kind 1: hide the frame's children, re-attach the view at
          // index 0, make it visible, refresh if no refresh is pending, then start it.
          int k = localTabContainerPanel.contentFrame.getChildCount();
          // hide every page already in the frame
          for (int m = 0; m < k; m = ListUtils.setChildVisibility(localTabContainerPanel.contentFrame, m, 8, m, 1)) {}
          View localView = localBaseScreen.getView();
          if (localView.getParent() != null)
            localTabContainerPanel.contentFrame.removeView(localView);
          localTabContainerPanel.contentFrame.addView(localView, 0);
          localView.setVisibility(0);
          if (!localBaseScreen.pending)
            localBaseScreen.scheduleRefresh();
          localBaseScreen.onStart();
        }
        return;
      }
    case 3:
      {
        // The QuotePanel is reached through the scroll handler's owner field. Position must be a
        // valid index into pageList, or get throws IndexOutOfBoundsException.
        QuotePanel localQuotePanel = ((PageScrollHandler)this.target).owner;
        int i = this.position;
        // pageIndex and the indicator are set before the list is read, so an out-of-range position
        // still changes them before get throws.
        localQuotePanel.pageIndex = i;
        localQuotePanel.pageIndicator.setPagePosition(i);
        ArrayList localArrayList = localQuotePanel.pageList;
        int j = localArrayList.size();
        int k = 0;
        // Every page is made inactive first so that only the selected one ends up active.
        while (k < j)
        {
          Object localObject = localArrayList.get(k);
          k++;
          ((BaseScreen)localObject).active = false;
        }
        BaseScreen localBaseScreen = (BaseScreen)localQuotePanel.pageList.get(i);
        localBaseScreen.active = true;
        localBaseScreen.scheduleRefresh();
        // The pager moves last, after the active flags and the refresh are set.
        localQuotePanel.pager.setCurrentItem(i);
        return;
      }
    case 4:
      ((PageCallback)this.target).page.selectPage(this.position);
      return;
    case 5:
      {
        // Kinds 5 to 11 have no toggle buttons. The page indicator's position is set first,
        // whether or not the index maps to a page.
        int i = this.position;
        NavTabPanel localMarketFunctionView = (NavTabPanel)this.target;
        localMarketFunctionView.pageIndicator.setPagePosition(i);
        SparseArray localSparseArray = localMarketFunctionView.pageCache;
        BaseScreen localBaseScreen = (BaseScreen)localSparseArray.get(i);
        if (localBaseScreen == null)
        {
          BasePage localScreenController = localMarketFunctionView.controller;
          // Indices 0 to 3 each map to one page class; any other index updates the indicator and
          // nothing else.
          if (i == 0)
            localBaseScreen = new SearchPanelView(localScreenController, localMarketFunctionView.contentFrame, localMarketFunctionView);
          else if (i == 1)
            localBaseScreen = new SummaryFunction(localScreenController, localMarketFunctionView.contentFrame, localMarketFunctionView);
          else if (i == 2)
            localBaseScreen = new CalendarListScreen(localScreenController, localMarketFunctionView.contentFrame, localMarketFunctionView);
          else if (i == 3)
            localBaseScreen = new TabbedTradeScreen(localScreenController, localMarketFunctionView.contentFrame, localMarketFunctionView);
        }
        // With a page in hand, the hide, re-attach, show, refresh and start steps follow the same
        // order as in kinds 1 and 2.
        if (localBaseScreen != null)
        {
          localSparseArray.put(i, localBaseScreen);
          int j = localMarketFunctionView.contentFrame.getChildCount();
          // hide every page already in the frame
          for (int k = 0; k < j; k = ListUtils.setChildVisibility(localMarketFunctionView.contentFrame, k, 8, k, 1)) {}
          View localView = localBaseScreen.getView();
          if (localView.getParent() != null)
            localMarketFunctionView.contentFrame.removeView(localView);
          localMarketFunctionView.contentFrame.addView(localView, 0);
          localView.setVisibility(0);
          if (!localBaseScreen.pending)
            localBaseScreen.scheduleRefresh();
          localBaseScreen.onStart();
        }
        return;
      }
    case 6:
      {
        int i = this.position;
        // Three page classes cover indices 0 to 2, and their instances are cached in pages; the
        // rest of the flow matches kind 5.
        MarketFunctionView localTabbedPanel = (MarketFunctionView)this.target;
        localTabbedPanel.pageIndicator.setPagePosition(i);
        SparseArray localSparseArray = localTabbedPanel.pages;
        BaseScreen localBaseScreen = (BaseScreen)localSparseArray.get(i);
        if (localBaseScreen == null)
        {
          BasePage localScreenController = localTabbedPanel.controller;
          if (i == 0)
            localBaseScreen = new BalanceHistoryPage(localScreenController, localTabbedPanel.contentFrame, localTabbedPanel);
          else if (i == 1)
            localBaseScreen = new RealizedProfitScreen(localScreenController, localTabbedPanel.contentFrame, localTabbedPanel);
          else if (i == 2)
            localBaseScreen = new OptionBalanceScreen(localScreenController, localTabbedPanel.contentFrame, localTabbedPanel);
        }
        if (localBaseScreen != null)
        {
          localSparseArray.put(i, localBaseScreen);
          int j = localTabbedPanel.contentFrame.getChildCount();
          // hide every page already in the frame
          for (int k = 0; k < j; k = ListUtils.setChildVisibility(localTabbedPanel.contentFrame, k, 8, k, 1)) {}
          View localView = localBaseScreen.getView();
          if (localView.getParent() != null)
            localTabbedPanel.contentFrame.removeView(localView);
          localTabbedPanel.contentFrame.addView(localView, 0);
          localView.setVisibility(0);
          if (!localBaseScreen.pending)
            localBaseScreen.scheduleRefresh();
          localBaseScreen.onStart();
        }
        return;
      }
    case 7:
      {
        int i = this.position;
        // Four page classes cover indices 0 to 3, and their instances are cached in tabPanels.
        BannerPageA localNavTabPanel = (BannerPageA)this.target;
        localNavTabPanel.pageIndicator.setPagePosition(i);
        SparseArray localSparseArray = localNavTabPanel.tabPanels;
        BaseScreen localBaseScreen = (BaseScreen)localSparseArray.get(i);
        if (localBaseScreen == null)
        {
          BasePage localScreenController = localNavTabPanel.controller;
          if (i == 0)
            localBaseScreen = new ProductDetailPanel(localScreenController, localNavTabPanel.contentFrame, localNavTabPanel);
          else if (i == 1)
            localBaseScreen = new DetailPanel(localScreenController, localNavTabPanel.contentFrame, localNavTabPanel);
          else if (i == 2)
            localBaseScreen = new FilterPanel2(localScreenController, localNavTabPanel.contentFrame, localNavTabPanel);
          else if (i == 3)
            localBaseScreen = new FundTabPage(localScreenController, localNavTabPanel.contentFrame, localNavTabPanel);
        }
        if (localBaseScreen != null)
        {
          localSparseArray.put(i, localBaseScreen);
          int j = localNavTabPanel.contentFrame.getChildCount();
          // hide every page already in the frame
          for (int k = 0; k < j; k = ListUtils.setChildVisibility(localNavTabPanel.contentFrame, k, 8, k, 1)) {}
          View localView = localBaseScreen.getView();
          if (localView.getParent() != null)
            localNavTabPanel.contentFrame.removeView(localView);
          localNavTabPanel.contentFrame.addView(localView, 0);
          localView.setVisibility(0);
          if (!localBaseScreen.pending)
            localBaseScreen.scheduleRefresh();
          localBaseScreen.onStart();
        }
        return;
      }
    case 8:
      {
        int i = this.position;
        // Five page classes cover indices 0 to 4. EtfIpoWebPage also appears under kind 1, but
        // each owner builds and caches its own instance.
        TabbedTradeScreen localTabbedTradeScreen = (TabbedTradeScreen)this.target;
        localTabbedTradeScreen.pageIndicator.setPagePosition(i);
        SparseArray localSparseArray = localTabbedTradeScreen.pages;
        BaseScreen localBaseScreen = (BaseScreen)localSparseArray.get(i);
        if (localBaseScreen == null)
        {
          BasePage localScreenController = localTabbedTradeScreen.controller;
          if (i == 0)
            localBaseScreen = new StockDetailScreen2(localScreenController, localTabbedTradeScreen.contentFrame, localTabbedTradeScreen);
          else if (i == 1)
            localBaseScreen = new OptionDealUrlScreen(localScreenController, localTabbedTradeScreen.contentFrame, localTabbedTradeScreen);
          else if (i == 2)
            localBaseScreen = new NonDealWebPage(localScreenController, localTabbedTradeScreen.contentFrame, localTabbedTradeScreen);
          else if (i == 3)
            localBaseScreen = new EtfIpoWebPage(localScreenController, localTabbedTradeScreen.contentFrame, localTabbedTradeScreen);
          else if (i == 4)
            localBaseScreen = new SnBalanceWebPage(localScreenController, localTabbedTradeScreen.contentFrame, localTabbedTradeScreen);
        }
        if (localBaseScreen != null)
        {
          localSparseArray.put(i, localBaseScreen);
          int j = localTabbedTradeScreen.contentFrame.getChildCount();
          // hide every page already in the frame
          for (int k = 0; k < j; k = ListUtils.setChildVisibility(localTabbedTradeScreen.contentFrame, k, 8, k, 1)) {}
          View localView = localBaseScreen.getView();
          if (localView.getParent() != null)
            localTabbedTradeScreen.contentFrame.removeView(localView);
          localTabbedTradeScreen.contentFrame.addView(localView, 0);
          localView.setVisibility(0);
          if (!localBaseScreen.pending)
            localBaseScreen.scheduleRefresh();
          localBaseScreen.onStart();
        }
        return;
      }
    case 9:
      {
        int i = this.position;
        // Three page classes cover indices 0 to 2, and their instances are cached in pages within
        // contentFrame.
        PagedIndicatorPage localTabPage2 = (PagedIndicatorPage)this.target;
        localTabPage2.pageIndicator.setPagePosition(i);
        SparseArray localSparseArray = localTabPage2.pages;
        BaseScreen localBaseScreen = (BaseScreen)localSparseArray.get(i);
        if (localBaseScreen == null)
        {
          BasePage localScreenController = localTabPage2.controller;
          if (i == 0)
            localBaseScreen = new LinkPage(localScreenController, localTabPage2.contentFrame, localTabPage2);
          else if (i == 1)
            localBaseScreen = new RspDuctResultPage(localScreenController, localTabPage2.contentFrame, localTabPage2);
          else if (i == 2)
            localBaseScreen = new AnywhereDoorPanel(localScreenController, localTabPage2.contentFrame, localTabPage2);
        }
        if (localBaseScreen != null)
        {
          localSparseArray.put(i, localBaseScreen);
          int j = localTabPage2.contentFrame.getChildCount();
          // hide every page already in the frame
          for (int k = 0; k < j; k = ListUtils.setChildVisibility(localTabPage2.contentFrame, k, 8, k, 1)) {}
          View localView = localBaseScreen.getView();
          if (localView.getParent() != null)
            localTabPage2.contentFrame.removeView(localView);
          localTabPage2.contentFrame.addView(localView, 0);
          localView.setVisibility(0);
          if (!localBaseScreen.pending)
            localBaseScreen.scheduleRefresh();
          localBaseScreen.onStart();
        }
        return;
      }
    case 10:
      {
        int i = this.position;
        // Three page classes cover indices 0 to 2; positions 3 and above update only the
        // indicator.
        IndicatorPageView localFundTabScreen = (IndicatorPageView)this.target;
        localFundTabScreen.pageIndicator.setPagePosition(i);
        SparseArray localSparseArray = localFundTabScreen.pages;
        BaseScreen localBaseScreen = (BaseScreen)localSparseArray.get(i);
        if (localBaseScreen == null)
        {
          BasePage localScreenController = localFundTabScreen.controller;
          if (i == 0)
            localBaseScreen = new FundTradeQueryScreen(localScreenController, localFundTabScreen.contentFrame, localFundTabScreen);
          else if (i == 1)
            localBaseScreen = new ConditionView(localScreenController, localFundTabScreen.contentFrame, localFundTabScreen);
          else if (i == 2)
            localBaseScreen = new AccountQueryScreen(localScreenController, localFundTabScreen.contentFrame, localFundTabScreen);
        }
        if (localBaseScreen != null)
        {
          localSparseArray.put(i, localBaseScreen);
          int j = localFundTabScreen.contentFrame.getChildCount();
          // hide every page already in the frame
          for (int k = 0; k < j; k = ListUtils.setChildVisibility(localFundTabScreen.contentFrame, k, 8, k, 1)) {}
          View localView = localBaseScreen.getView();
          if (localView.getParent() != null)
            localFundTabScreen.contentFrame.removeView(localView);
          localFundTabScreen.contentFrame.addView(localView, 0);
          localView.setVisibility(0);
          if (!localBaseScreen.pending)
            localBaseScreen.scheduleRefresh();
          localBaseScreen.onStart();
        }
        return;
      }
    case 11:
      {
        int i = this.position;
        // This owner calls its container pageContainer and its cache childPages, but the steps are
        // the same as in kinds 5 to 10. Four page classes cover indices 0 to 3.
        BannerPageB localBannerPageB = (BannerPageB)this.target;
        localBannerPageB.pageIndicator.setPagePosition(i);
        SparseArray localSparseArray = localBannerPageB.childPages;
        BaseScreen localBaseScreen = (BaseScreen)localSparseArray.get(i);
        if (localBaseScreen == null)
        {
          BasePage localScreenController = localBannerPageB.controller;
          if (i == 0)
            localBaseScreen = new PortfolioPanel(localScreenController, localBannerPageB.pageContainer, localBannerPageB);
          else if (i == 1)
            localBaseScreen = new BondDividendScreen(localScreenController, localBannerPageB.pageContainer, localBannerPageB);
          else if (i == 2)
            localBaseScreen = new OptRealizedRequest(localScreenController, localBannerPageB.pageContainer, localBannerPageB);
          else if (i == 3)
            localBaseScreen = new BannerDetailPage(localScreenController, localBannerPageB.pageContainer, localBannerPageB);
        }
        if (localBaseScreen != null)
        {
          localSparseArray.put(i, localBaseScreen);
          int j = localBannerPageB.pageContainer.getChildCount();
          // hide every page already in the container
          for (int k = 0; k < j; k = ListUtils.setChildVisibility(localBannerPageB.pageContainer, k, 8, k, 1)) {}
          View localView = localBaseScreen.getView();
          if (localView.getParent() != null)
            localBannerPageB.pageContainer.removeView(localView);
          localBannerPageB.pageContainer.addView(localView, 0);
          localView.setVisibility(0);
          if (!localBaseScreen.pending)
            localBaseScreen.scheduleRefresh();
          localBaseScreen.onStart();
        }
        return;
      }
    default:
      ((CalendarPickerView)this.target).setSelection(this.position);
      return;
    }
  }
}

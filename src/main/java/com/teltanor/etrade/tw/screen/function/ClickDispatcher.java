/*
 * Routes a tab or row click to one of many owners, chosen by an integer kind that is fixed at
 * construction together with the owner object and an index. onClick casts the owner to the type
 * that kind implies and passes it the index. Most kinds call a select or switch method. Kinds 3
 * and 12 repost a handler task, kind 6 navigates to a stock, and every kind not listed opens a
 * fund from a watch list. The kind and the owner's runtime type must agree, or the cast throws
 * ClassCastException.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

import app.chart.util.PagedList;
import app.screen.ActionCode;
import app.codec.RecentFundPanel;
import app.list.MultiTypeListAdapter;
import app.list.PageSelectTask;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 14 name fixed owner types and any other value falls to
     * the default branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Tab, button, stock or list position handed to the owner; what it indexes depends on kind.
     */
    public final int index;

    public ClickDispatcher(int index, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View button) {
        switch (this.kind) {
            case 0:
                OrderTabPanel tabPanel = (OrderTabPanel) this.owner;
                FunctionScreen screen = tabPanel.selectTab(this.index);
                // The filter is bound only when a screen came back and the panel holds a filter;
                // otherwise the click just selects the tab.
                if (screen != null && tabPanel.filter != null) {
                    screen.bindItem(tabPanel.filter);
                    return;
                }
                return;
            case 1:
                ((TabPanel) this.owner).selectTab(this.index);
                return;
            case 2:
                ((TabPage2) this.owner).selectTab(this.index);
                return;
            case 3:
                TabContainerPanel tabPanel2 = (TabContainerPanel) this.owner;
                Handler handler = tabPanel2.handler;
                PageSelectTask selectTask = tabPanel2.loadTask;
                // Removing any queued run before setting the position and posting again leaves one
                // pending task, carrying the position of the latest click.
                handler.removeCallbacks(selectTask);
                selectTask.position = this.index;
                handler.post(selectTask);
                return;
            case 4:
                ((TabbedScreen) this.owner).switchTab(this.index, null);
                return;
            case 5:
                ((TabContainerView) this.owner).scheduleRefresh(this.index, null);
                return;
            case 6:
                ActionCode screenEvent = ActionCode.MainIndexChanged;
                StockChartScreen stockChartScreen = (StockChartScreen) this.owner;
                stockChartScreen.navigate(stockChartScreen, screenEvent, stockChartScreen.stocks[this.index], true);
                return;
            case 7:
                ((TabPanel2) this.owner).postTab(this.index, null);
                return;
            case 8:
                ((TabbedPage) this.owner).selectTab(this.index);
                return;
            case 9:
                ((TabbedTradeScreen) this.owner).selectTab(this.index);
                return;
            case 10:
                ((FundTabScreen) this.owner).selectTab(this.index);
                return;
            case 11:
                ((FundTabPage) this.owner).selectTab(this.index);
                return;
            case 12:
                EtfTransactionDetailPage etfTransactionDetailPage = (EtfTransactionDetailPage) this.owner;
                // Exactly the toggle at index ends up on; an index outside the array turns every
                // toggle off.
                for (int i = 0; i < etfTransactionDetailPage.toggleButtons.length; i++) {
                    if (this.index == i) {
                        etfTransactionDetailPage.toggleButtons[i].setOnOff(true);
                    } else {
                        etfTransactionDetailPage.toggleButtons[i].setOnOff(false);
                    }
                }
                Handler handler2 = etfTransactionDetailPage.handler;
                TaskRunnable2 task = etfTransactionDetailPage.refreshTask;
                // As in kind 3, repeated clicks collapse into a single queued refresh.
                handler2.removeCallbacks(task);
                handler2.post(task);
                return;
            case 13:
                ((TabbedPanel) this.owner).selectTab(this.index);
                return;
            case 14:
                ((CachedTabScreen) this.owner).selectTab(this.index);
                return;
            default:
                // Any kind not listed lands here, where the owner must be a list adapter whose
                // source is a RecentFundPanel.
                RecentFundPanel recentFundPanel = (RecentFundPanel) ((MultiTypeListAdapter) this.owner).source;
                ArrayList tabs = (ArrayList) recentFundPanel.watchItems;
                // A position at or past the end of the watch list does nothing.
                if (this.index < tabs.size()) {
                    PagedList stockActivity = new PagedList(tabs, this.index);
                    BaseScreen mainFragment = (BaseScreen) recentFundPanel.host;
                    // The stock screen is opened with the whole list and the clicked position,
                    // then a second request with the value 2 goes to the same host.
                    mainFragment.openScreen(mainFragment, ActionCode.OnStock, stockActivity);
                    BaseScreen mainFragment2 = (BaseScreen) recentFundPanel.host;
                    mainFragment2.openScreen(mainFragment2, ActionCode.PreviewQuoteFund, 2);
                    return;
                }
                return;
        }
    }
}

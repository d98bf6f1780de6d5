/*
 * Callbacks for a stock pager fragment, several of them driven by the index field. onPageSelected
 * loads the selected stock into the page just shown, and onShow opens a search dialog. onHide and
 * onDismiss step through pendingList. accept either stores a chosen stock or posts a quote update
 * to the UI thread, and refresh opens a screen. The fragment's selectedStock is the shared state:
 * page loading and the Open2032 call do nothing without it.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.render.Refreshable;
import app.chart.util.ValueCallback;
import app.dispatch.FunctionScreenHelper;
import app.list.PanelCallbacks;
import model.CopyItem;
import app.model.RequestParams;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import pager.PageChangeCallback;
import app.screen.ActionCode;

public final class StockPagerCallbacks
        implements Refreshable, ValueCallback, PanelCallbacks, PageChangeCallback {
    public final int index;
    public final StockPagerFragment owner;

    public StockPagerCallbacks(StockPagerFragment paramChartView, int paramInt) {
        this.index = paramInt;
        this.owner = paramChartView;
    }

    @Override
    public void onShow() {
        StockPagerFragment host = this.owner;
        // The search result comes back through the SectorCallback of variant 2 set on the request
        // parameters.
        RequestParams params = new QuoteHolder(host.host.pageId, 1);
        params.callback = new SectorCallback(this, 2);
        FunctionScreenHelper helper = new FunctionScreenHelper(host.host, params, false);
        helper.showSearchDialog();
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        StockPagerFragment pager = this.owner;

        pager.indicator.setPagePosition(paramInt);
        // With no stock chosen, only the indicator moves.
        if (pager.selectedStock == null)
            return;
        // Pages load lazily: a page gets the stock only when it shows a different one or has not
        // loaded, so returning to a loaded page does not reload it. pageMode 1 uses the tick,
        // minute and chart pages; any other mode uses the best-five, mini and overall charts.
        // Positions above 2 load nothing.
        if (pager.pageMode == 1) {
            if (paramInt == 0) {
                if ((!pager.selectedStock.equals(pager.tickPage.getStock()))
                        || (!pager.tickPage.loaded)) {
                    pager.tickPage.setStock(pager.selectedStock);
                }

            } else if (paramInt == 1) {
                if ((!pager.selectedStock.equals(pager.miniChartMin.getStock()))
                        || (!pager.miniChartMin.loaded)) {
                    pager.miniChartMin.setStock(pager.selectedStock);
                }

            } else if ((paramInt == 2) && ((!pager.selectedStock.equals(pager.chartPage.getStock()))
                    || (!pager.chartPage.loaded))) {
                pager.chartPage.setStock(pager.selectedStock);
            }

        } else if (paramInt == 0) {
            if ((!pager.selectedStock.equals(pager.bestFiveChart.getStock()))
                    || (!pager.bestFiveChart.loaded)) {
                pager.bestFiveChart.setStock(pager.selectedStock);
            }

        } else if (paramInt == 1) {
            if ((!pager.selectedStock.equals(pager.miniChart.getStock())) || (!pager.miniChart.loaded)) {
                pager.miniChart.setStock(pager.selectedStock);
            }

        } else if ((paramInt == 2) && ((!pager.selectedStock.equals(pager.overallChart.getStock()))
                || (!pager.overallChart.loaded))) {
            pager.overallChart.setStock(pager.selectedStock);
        }
    }

    @Override
    public void accept(Object obj) {
        StockPagerFragment pager;
        OrderKey stock;
        CopyItem copyItem;

        switch (this.index) {
            default:
                // Every index except 2 treats the value as a CopyItem and applies it on the UI
                // thread through QuoteUpdateTask variant 2.
                copyItem = (CopyItem) obj;
                pager = this.owner;
                pager.host.activity.runOnUiThread(new QuoteUpdateTask(this, copyItem, 2));
                return;

            case 2:
                stock = (OrderKey) obj;
                pager = this.owner;
                {
                    // Index 2 stores the chosen stock and calls dispatchStock at once.
                    pager.selectedStock = stock;
                    pager.dispatchStock();
                }
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onHide() {
        StockPagerFragment pager = this.owner;

        // Without a pending list there is nothing to step. The move's result returns through
        // SectorCallback 0 here and SectorCallback 1 in onDismiss.
        if (pager.pendingList == null)
            return;
        pager.pendingList.movePrevious(new SectorCallback(this, 0));
    }

    @Override
    public void onDismiss() {
        StockPagerFragment pager = this.owner;

        if (pager.pendingList == null)
            return;
        pager.pendingList.moveNext(new SectorCallback(this, 1));
    }

    @Override
    public void refresh() {
        switch (this.index) {
            default:
                StockPagerFragment.openIfReady(this.owner);
                return;
            case 0:
                StockPagerFragment pager = this.owner;

                // Index 0 opens the Open2032 screen with the stock list only when both the list
                // and the stock are set.
                if ((pager.stockList == null) || (pager.selectedStock == null))
                    return;
                BaseScreen screen = pager;
                screen.openScreen(screen, ActionCode.Open2032, pager.stockList);
                return;
            case 1:
        }

        // Index 1 falls out of the switch to here, so it behaves like every other index except 0.
        StockPagerFragment.openIfReady(this.owner);
    }
}

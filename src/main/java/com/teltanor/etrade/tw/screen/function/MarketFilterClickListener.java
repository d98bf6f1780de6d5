package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.View;

/**
 * Click listener for MarketFilterScreen. Mode 0 toggles the filter view, mode 1 reposts the
 * refresh task, and other modes switch between the stock and order panels.
 */
public final class MarketFilterClickListener implements View.OnClickListener {

    public final int mode;
    public final MarketFilterScreen owner;

    public MarketFilterClickListener(MarketFilterScreen owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MarketFilterScreen s = owner;
                // Both panels are flagged, not only the visible one, so the hidden panel also
                // refreshes when it is next shown.
                s.orderPanel.needsRefresh = true;
                s.stockPanel.needsRefresh = true;
                boolean open = s.showingFilters;
                // open is the state before the click, and the branches below act on it.
                s.showingFilters = !open;
                if (!open) {
                    s.toggleButton.setImageResource(2131231038);
                    if (s.orderTypeCheck.isChecked()) {
                        OrderPanel panel = s.orderPanel;
                        panel.paginated = true;
                        panel.showDetailView();
                    } else {
                        StockPanel panel = s.stockPanel;
                        panel.useWideLayout = true;
                        panel.showTableLayout();
                    }
                } else {
                    s.toggleButton.setImageResource(2131231048);
                    if (s.orderTypeCheck.isChecked()) {
                        OrderPanel panel = s.orderPanel;
                        panel.paginated = false;
                        panel.showListView();
                    } else {
                        StockPanel panel = s.stockPanel;
                        panel.useWideLayout = false;
                        panel.showListLayout();
                    }
                }
                break;
            }
            case 1: {
                MarketFilterScreen s = owner;
                Handler handler = s.handler;
                RefreshTask task = s.refreshTask;
                // Removing before posting keeps at most one pending run, so rapid clicks collapse
                // into a single refresh.
                handler.removeCallbacks(task);
                handler.post(task);
                break;
            }
            default: {
                MarketFilterScreen s = (MarketFilterScreen) owner;
                // The two checks behave as a pair: the clicked one selects its panel and the other
                // is unchecked. Any view other than stockTypeCheck selects the order panel.
                s.container.removeAllViews();
                if (view == s.stockTypeCheck) {
                    s.orderTypeCheck.setChecked(false);
                    s.container.addView(s.stockPanel.getView());
                    s.stockPanel.onAttach();
                    // The attached panel adopts the current showingFilters layout and the shared
                    // result, so switching panels keeps the toggle state.
                    s.stockPanel.useWideLayout = s.showingFilters;
                    if (s.stockPanel.useWideLayout) {
                        s.stockPanel.showTableLayout();
                    } else {
                        s.stockPanel.showListLayout();
                    }
                    s.stockPanel.queryResult = s.result;
                    s.stockPanel.rebuildData();
                } else {
                    s.stockTypeCheck.setChecked(false);
                    s.container.addView(s.orderPanel.getView());
                    s.orderPanel.onAttach();
                    s.orderPanel.paginated = s.showingFilters;
                    if (s.orderPanel.paginated) {
                        s.orderPanel.showDetailView();
                    } else {
                        s.orderPanel.showListView();
                    }
                    s.orderPanel.result = s.result;
                    s.orderPanel.reloadData();
                }
                break;
            }
        }
    }
}

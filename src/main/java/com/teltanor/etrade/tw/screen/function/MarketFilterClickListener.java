/*
 * Handles clicks on a market filter screen whose container shows one of two child list screens,
 * chosen by a pair of radio buttons. Mode 0 flips the owner's needsReload flag and applies the
 * matching layout to the child whose radio is checked. Mode 1 reschedules the owner's background
 * task. Any other mode swaps the child in the container, copies the owner's flag into it as its
 * layout setting and hands it the owner's routes, so both children follow the last mode-0 toggle.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.View;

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
                // Both children are flagged before the toggle, not just the one being shown.
                s.listScreen.needsReload = true;
                s.stockScreen.firstLoad = true;
                // open keeps the old value; an old false means the flag turns true and the detail
                // or table layout is applied below.
                boolean open = s.needsReload;
                s.needsReload = !open;
                if (!open) {
                    s.toggleButton.setImageResource(2131231038);
                    if (s.firstRadio.isChecked()) {
                        BatchOrderScreen panel = s.listScreen;
                        panel.paginated = true;
                        panel.showDetailView();
                    } else {
                        CurrencyTradeListScreen panel = s.stockScreen;
                        panel.useWideLayout = true;
                        panel.showTableLayout();
                    }
                } else {
                    s.toggleButton.setImageResource(2131231048);
                    if (s.firstRadio.isChecked()) {
                        BatchOrderScreen panel = s.listScreen;
                        panel.paginated = false;
                        panel.showListView();
                    } else {
                        CurrencyTradeListScreen panel = s.stockScreen;
                        panel.useWideLayout = false;
                        panel.showListLayout();
                    }
                }
                break;
            }
            case 1: {
                MarketFilterScreen s = owner;
                Handler handler = s.handler;
                BackgroundTask task = s.backgroundTask;
                // Removing before posting leaves at most one pending run of the task, so repeated
                // clicks restart it instead of queuing copies.
                handler.removeCallbacks(task);
                handler.post(task);
                break;
            }
            default: {
                MarketFilterScreen s = owner;
                // The container is emptied first so that exactly one child view sits in it after
                // either branch.
                s.listContainer.removeAllViews();
                // The clicked view is compared by identity; any view other than the second radio,
                // including the first radio, brings in the list screen.
                if (view == s.secondRadio) {
                    // The other radio is unchecked by hand so that only one of the pair stays
                    // checked.
                    s.firstRadio.setChecked(false);
                    s.listContainer.addView(s.stockScreen.getView());
                    s.stockScreen.onAttach();
                    // The child's layout flag is taken from the owner before choosing between the
                    // table and list layouts.
                    s.stockScreen.useWideLayout = s.needsReload;
                    if (s.stockScreen.useWideLayout) {
                        s.stockScreen.showTableLayout();
                    } else {
                        s.stockScreen.showListLayout();
                    }
                    // Both children receive the same routes object from the owner before their
                    // rebuild call.
                    s.stockScreen.queryResult = s.routes;
                    s.stockScreen.rebuildData();
                } else {
                    s.secondRadio.setChecked(false);
                    s.listContainer.addView(s.listScreen.getView());
                    s.listScreen.onAttach();
                    s.listScreen.paginated = s.needsReload;
                    if (s.listScreen.paginated) {
                        s.listScreen.showDetailView();
                    } else {
                        s.listScreen.showListView();
                    }
                    s.listScreen.result = s.routes;
                    s.listScreen.reloadData();
                }
                break;
            }
        }
    }
}

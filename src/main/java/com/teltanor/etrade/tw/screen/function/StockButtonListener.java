/*
 * Handles the buttons of a GridHost by mode. Mode 0 opens a stock-list dialog for the selected
 * stock or, when ordering is allowed, the stock editing screen for the current list's source; mode
 * 1 opens a DialogBuilder2 dialog with a callback; any other mode forwards the click to
 * GridHost.onItemClick. Both ordering paths show the same message when GridHost.canOrder is false.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.chart.util.AppUtils;
import app.chart.util.SourcePager;
import app.codec.WatchlistGroup;
import app.screen.ActionCode;
import model.OrderRequest;
import app.autocomplete.DialogBuilder2;
import protocol.ProtocolHeader;

public final class StockButtonListener implements View.OnClickListener {
    
    public final int mode;
    
    public final GridHost owner;
    
    public StockButtonListener(GridHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0:
            // The tag must be a non-null String; "+" takes the dialog path, where a missing
            // selection makes the click do nothing.
            String key = (String) owner.addButton.getTag();
            if (key.equals("+")) {
                if (owner.selectedStock != null) {
                    // Only the clone has its navigator cleared, and the clone is what goes to the
                    // dialog.
                    OrderKey stock = owner.selectedStock.clone();
                    stock.navigator = null;
                    AppUtils.showStockListDialog((BaseScreen) owner.screen, stock);
                }
            } else if (GridHost.canOrder(owner)) {
                BaseScreen page = (BaseScreen) owner.screen;
                // currentList.loader must be a SourcePager. The order request is built from its
                // route's code and the route itself.
                Object stock = owner.currentList.loader;
                WatchlistGroup source = ((SourcePager) stock).source;
                stock = new OrderRequest(source.name, source);
                page.openScreen(page, ActionCode.Open0004_EditStock, stock);
            } else ProtocolHeader.makeText(owner.getContext(), 2131691837).show();
            break;
        case 1:
            if (!GridHost.canOrder(owner)) {
                ProtocolHeader.makeText(owner.getContext(), 2131691837).show();
            } else {
                BaseScreen page = (BaseScreen) owner.screen;
                DialogBuilder2 builder1 = new DialogBuilder2(page);
                builder1.type = 1;
                // The dialog reports back to this listener through a CallbackDispatcher2 with 23;
                // type 1 is set before show.
                CallbackDispatcher2 success = new CallbackDispatcher2(23, this);
                builder1.listener = success;
                builder1.show();
            }
            break;
        default:
            GridHost.onItemClick(owner, v);
            break;
        }
    }

}

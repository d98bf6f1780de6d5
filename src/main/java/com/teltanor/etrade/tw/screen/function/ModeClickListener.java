/*
 * Click listener for GridHost controls, where mode picks the action. Mode 0 adds the selected
 * stock to the default watchlist group or opens the stock editor on that group, mode 1 shows a
 * style 4 dialog, and every other mode is passed to GridHost.handleClick with the clicked view.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.autocomplete.DialogBuilder;
import app.codec.WatchlistGroup;
import model.OrderRequest;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.screen.ActionCode;
import app.chart.util.AppUtils;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final GridHost owner;

    public ModeClickListener(GridHost owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        GridHost host = this.owner;
        switch (mode) {
            case 0:
                // The add button's tag must be a non-null String: "+" means add, and any other tag
                // opens the editor instead.
                if (((String) host.addButton.getTag()).equals("+")) {
                    OrderKey selected = host.selectedStock;
                    // With no selection the click does nothing.
                    if (selected != null) {
                        // The clone is sent with extra cleared, so the selected stock keeps its
                        // own extra.
                        OrderKey copy = selected.clone();
                        copy.extra = null;
                        WatchlistGroup filter = AppUtils.findDefaultRecord(true);
                        AppUtils.addItemsToList(
                                (BaseScreen) host.screen,
                                new OrderKey[]{copy}, filter, null);
                        return;
                    }
                    return;
                }
                WatchlistGroup defaultFilter = AppUtils.findDefaultRecord(true);
                OrderRequest request =
                    new OrderRequest(defaultFilter.label, defaultFilter);
                BaseScreen screen = (BaseScreen) host.screen;
                screen.openScreen(screen, ActionCode.Open2701_EditStock, request);
                return;
            case 1:
                DialogBuilder dialog = new DialogBuilder((BaseScreen) host.screen);
                dialog.style = 4;
                // The dialog's result is routed back through CallbackDispatcher2 kind 19 with this
                // listener.
                dialog.listener = new CallbackDispatcher2(19, this);
                dialog.show();
                return;
            default:
                GridHost.handleClick(host, view);
                return;
        }
    }
}

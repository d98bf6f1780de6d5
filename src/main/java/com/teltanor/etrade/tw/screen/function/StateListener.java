/*
 * Forwards several callback interfaces to a stock function screen. Visibility changes set the
 * screen's busy flag. Confirm and reset step the pending price list back or forward with the
 * screen's refresh task. accept applies a received OrderKey to the screen. In accept, kind 2 first
 * clears the selected order and navigates to the stock screen, while every other kind enables
 * pagination when the list has more than one page.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.ValueCallback;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.ActionCallback;
import app.list.VisibilityListener;

public final class StateListener implements VisibilityListener, ActionCallback, ValueCallback {
    public final int kind;
    public final StockFunctionScreen owner;

    public StateListener(StockFunctionScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean busy) {
        this.owner.busy = busy;
    }

    @Override
    public void onConfirm() {
        StockFunctionScreen owner = this.owner;
        // Confirm and reset do nothing while there is no pending price list.
        if (owner.pendingPrices != null) {
            owner.pendingPrices.movePrevious(owner.refreshTask27);
        }
    }

    @Override
    public void onReset() {
        StockFunctionScreen owner = this.owner;
        if (owner.pendingPrices != null) {
            owner.pendingPrices.moveNext(owner.refreshTask27);
        }
    }

    @Override
    public void accept(Object item) {
        switch (this.kind) {
            case 2:
                OrderKey orderKey = (OrderKey) item;
                StockFunctionScreen stockFunctionScreen2 = this.owner;
                // The selected order is cleared before navigating, and the key is applied
                // afterwards.
                stockFunctionScreen2.selectedOrder = null;
                stockFunctionScreen2.navigate(stockFunctionScreen2, ActionCode.OnStock, stockFunctionScreen2.pendingPrices, true);
                StockFunctionScreen.applyOrder(stockFunctionScreen2, orderKey);
                return;
            case 3:
                OrderKey orderKey2 = (OrderKey) item;
                StockFunctionScreen stockFunctionScreen3 = this.owner;
                // Unlike confirm and reset, this path requires pendingPrices to be non-null.
                if (stockFunctionScreen3.pendingPrices.hasMultiplePages()) {
                    stockFunctionScreen3.pagination.setEnabled(true);
                }
                StockFunctionScreen.applyOrder(stockFunctionScreen3, orderKey2);
                return;
            // Every kind other than 2 and 3 behaves exactly like kind 3.
            default:
                OrderKey orderKey3 = (OrderKey) item;
                StockFunctionScreen stockFunctionScreen4 = this.owner;
                if (stockFunctionScreen4.pendingPrices.hasMultiplePages()) {
                    stockFunctionScreen4.pagination.setEnabled(true);
                }
                StockFunctionScreen.applyOrder(stockFunctionScreen4, orderKey3);
                return;
        }
    }
}

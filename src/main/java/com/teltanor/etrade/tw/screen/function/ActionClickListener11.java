/*
 * One click listener serves three controls of a stock function screen, chosen by the action number
 * given at construction. Action 0 opens a quote picker and action 1 opens a search dialog. Any
 * other value shows the screen's selected order in its time or K-line panel.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.autocomplete.Dialog2;
import app.autocomplete.DialogBuilder2;
import app.dispatch.FunctionScreenHelper;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;

public final class ActionClickListener11 implements View.OnClickListener {

    public final int action;
    public final StockFunctionScreen owner;
    /** owner, as ItemBuilder's picked-list step reads it. */
    public final StockFunctionScreen host;

    public ActionClickListener11(StockFunctionScreen stockFunctionScreen, int action) {

        this.action = action;
        this.owner = stockFunctionScreen;
        // owner and host point to the same screen.
        this.host = stockFunctionScreen;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                StockFunctionScreen stockFunctionScreen0 = owner;

                // isFlagSet reads the host MainActivity's wmMode. When it is set, a DialogBuilder2
                // in mode 1 is shown, otherwise a Dialog2; each gets a QuoteSelectListener told
                // apart by its 0 or 1 tag.
                if (stockFunctionScreen0.isFlagSet()) {
                    DialogBuilder2 dialogBuilder = new DialogBuilder2(stockFunctionScreen0);
                    dialogBuilder.mode = 1;
                    dialogBuilder.listener = new QuoteSelectListener(this, 0);
                    dialogBuilder.show();
                } else {
                    Dialog2 dialog = new Dialog2(stockFunctionScreen0, stockFunctionScreen0.isFlagSet());
                    dialog.listener = new QuoteSelectListener(this, 1);
                    dialog.show();
                }
                break;

            case 1:
                stockFunctionScreen0 = owner;
                QuoteHolder quoteHolder = new QuoteHolder(stockFunctionScreen0.host.pageId, 2);
                quoteHolder.callback = new CallbackDispatcher(2, this);
                FunctionScreenHelper functionScreenHelper = new FunctionScreenHelper(stockFunctionScreen0.host, quoteHolder, stockFunctionScreen0.isFlagSet());

                functionScreenHelper.showSearchDialog();
            break;

            default:

                stockFunctionScreen0 = owner;

                // showTimePanel reports whether the time panel is showing. If it is, only that
                // panel's stock is updated; otherwise the K-line panel is brought up and given the
                // selected order.
                boolean timePanelVisible = stockFunctionScreen0.showTimePanel();

                if (!timePanelVisible) {
                    stockFunctionScreen0.showKLinePanel();
                    stockFunctionScreen0.klinePanel.showStock(stockFunctionScreen0.selectedOrder);
                } else {
                    stockFunctionScreen0.timePanel.updateStock(stockFunctionScreen0.selectedOrder);
                }
            break;
        }
    }
}

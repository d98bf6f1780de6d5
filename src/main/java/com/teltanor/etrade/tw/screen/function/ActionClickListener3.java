/*
 * Routes a click on a StockEditScreen control to one of four actions, picked by the action code
 * given at construction. Codes 0 and 1 submit the stock list, with 1 clearing the dirty flag
 * first. Code 2 submits the stock input, and any other code opens a search dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.chart.util.EventRelay;

import app.dispatch.FunctionScreenHelper;

import app.model.RequestParams;

public final class ActionClickListener3 implements View.OnClickListener {

    public final int action;
    public final StockEditScreen owner;

    public ActionClickListener3(StockEditScreen stockEditScreen, int type) {
        this.action = type;
        this.owner = stockEditScreen;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.owner.submitStocks();
                return;
            // dirty is cleared before submitStocks is called, so it sees it already cleared.
            case 1:
                this.owner.dirty = false;
                this.owner.submitStocks();
                return;
            case 2:
                this.owner.stockInput.submit();
                return;
            default:
                // Any code other than 0, 1 or 2 ends here. It builds a QuoteHolder on the host's
                // store, sets an EventRelay that carries this listener as the callback, and shows
                // the search dialog with the owner's flag state.
                RequestParams params = new QuoteHolder(this.owner.host.store, 2);
                params.callback = new EventRelay(10, this);
                new FunctionScreenHelper(this.owner.host, params, this.owner.isFlagSet()).showSearchDialog();
        }
    }
}

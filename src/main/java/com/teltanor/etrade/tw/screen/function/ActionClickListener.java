/*
 * Handles a click on the stock detail page in one of two ways chosen by mode. Mode 0 opens a
 * Dialog2 with a CallbackDispatcher2 tagged 29. Any other mode builds a QuoteHolder for the host's
 * page and opens FunctionScreenHelper's search dialog with a CallbackDispatcher tagged 0. Both
 * pass the page's isFlagSet value.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.autocomplete.Dialog2;
import app.dispatch.FunctionScreenHelper;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final StockDetailPage host;

    public ActionClickListener(StockDetailPage page, int aMode) {
        this.mode = aMode;
        this.host = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Dialog2 dialog2 = new Dialog2(this.host, this.host.isFlagSet());
                dialog2.callback = new CallbackDispatcher2(29, this);
                dialog2.show();
                return;
            default:
                QuoteHolder stockInfoHolder = new QuoteHolder(this.host.host.pageId, 2);
                stockInfoHolder.callback = new CallbackDispatcher(0, this);
                new FunctionScreenHelper(this.host.host, stockInfoHolder, this.host.isFlagSet()).showSearchDialog();
                return;
        }
    }
}

/*
 * Click handler for the stock search panel's buttons: action 0 runs a search, action 1 closes, and
 * any other action collects the selected products with null passed.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import com.teltanor.etrade.tw.screen.function.QuoteHolder;

public final class PageActionClickListener implements View.OnClickListener {
    public final int action;
    public final StockSearchPanel panel;

    public PageActionClickListener(StockSearchPanel paramStockSearchPanel, int paramInt) {
        this.action = paramInt;
        this.panel = paramStockSearchPanel;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.action) {
            case 0:
                StockSearchPanel.searchStocks(this.panel);
                return;
            case 1: {
                StockSearchPanel localPanel = this.panel;
                QuoteHolder localQuoteHolder = localPanel.config;
                // If the config has a listener, its dialogs are dismissed instead of the parent
                // screen being released; the parent must be a BaseScreen.
                if ((localQuoteHolder != null) && (localQuoteHolder.listener != null)) {
                    localQuoteHolder.listener.dismissDialogs();
                    return;
                }
                ((BaseScreen) localPanel.parent).release();
                return;
            }
            default:
                StockSearchPanel.collectSelectedProducts(this.panel, null);
                return;
        }
    }
}

/*
 * Serves AnywhereDoorPage as a visibility, action and value callback at once, with mode choosing
 * what accept does. A visibility change sets the page's lock flag. Confirm and reset step
 * quoteState back or forward. An accepted OrderKey is loaded on the page.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.PagedList;
import app.chart.util.ValueCallback;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.ActionCallback;
import app.list.VisibilityListener;

public final class StockSearchCallback implements VisibilityListener, ActionCallback, ValueCallback {
    public final int mode;
    public final AnywhereDoorPage page;

    public StockSearchCallback(AnywhereDoorPage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        page.locked = visible;
    }

    @Override
    public void onConfirm() {
        // Both stepping methods do nothing while quoteState is null.
        AnywhereDoorPage quotePage = this.page;
        PagedList quotes = quotePage.quoteState;
        if (quotes != null) quotes.movePrevious(quotePage.pageListener);
    }

    @Override
    public void onReset() {
        AnywhereDoorPage quotePage = this.page;
        PagedList quotes = quotePage.quoteState;
        if (quotes != null) quotes.moveNext(quotePage.pageListener);
    }

    @Override
    public void accept(Object value) {
        switch(mode) {
            // Modes 2 and 3 behave the same. Pagination is enabled only when quoteState reports
            // multiple pages, and quoteState must be non-null here.
            case 2:
                OrderKey key0 = (OrderKey) value;
                AnywhereDoorPage page0 = this.page;
                if (page0.quoteState.hasMultiplePages()) {
                    page0.pagination.setEnabled(true);
                }
                page0.loadItem(key0);
                break;
            case 3:
                OrderKey key = (OrderKey) value;
                AnywhereDoorPage page1 = this.page;
                if (page1.quoteState.hasMultiplePages()) {
                    page1.pagination.setEnabled(true);
                }
                page1.loadItem(key);
                break;
            default:
                // Any other mode clears currentItem and navigates with OnStock and the current
                // quoteState before loading the key.
                OrderKey key2 = (OrderKey) value;
                AnywhereDoorPage quotePage = this.page;
                quotePage.currentItem = null;
                quotePage.navigate(quotePage, ActionCode.OnStock, quotePage.quoteState, true);
                quotePage.loadItem(key2);
                break;
        }
    }
}

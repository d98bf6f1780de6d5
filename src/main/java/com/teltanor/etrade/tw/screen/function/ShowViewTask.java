package com.teltanor.etrade.tw.screen.function;

import android.view.View;

/**
 * Shows one of a page's registered views on the UI thread. Kind 9: the owner is a StockDetailPage
 * and the views are its items (each tab registers its view there); the given view is made visible,
 * and a null view hides them all, as a new stock's load starts.
 */
public final class ShowViewTask implements Runnable {
    public final Object owner;
    public final View view;
    public final int kind;

    public ShowViewTask(Object owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StockDetailPage page = (StockDetailPage) this.owner;
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
            return;
        }
        for (Object item : page.items) {
            ((View) item).setVisibility(View.GONE);
        }
    }
}

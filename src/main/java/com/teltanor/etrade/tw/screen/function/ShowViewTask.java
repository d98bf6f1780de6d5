package com.teltanor.etrade.tw.screen.function;

import android.view.View;

/**
 * StockDetailPage.showView's task: kind 9 is UiTask's kind 9, which fills the page's quote rows
 * (rowViews, or just the given view) from its detailRequester on the UI thread.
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
        new UiTask(this.owner, this.view, this.kind).run();
    }
}

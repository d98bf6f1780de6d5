/*
 * Dispatches clicks for the stock-editing panel by the mode fixed at construction: mode 0 reloads
 * the panel's groups, mode 1 clears its modified flag and then reloads, mode 2 submits the search
 * input, and any other mode opens a search dialog whose result comes back through an EventRelay
 * tied to this listener.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.model.RequestParams;
import app.dispatch.FunctionScreenHelper;
import thread.ThreadUtil;
import app.chart.util.EventRelay;

public final class EditStockClickListener implements View.OnClickListener {

    public final int mode;
    public final EditStockPanel owner;

    public EditStockClickListener(EditStockPanel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                owner.reloadGroups();
                break;
            }
            case 1: {
                // The modified flag is cleared before reloadGroups, so the reload runs with the
                // panel marked unchanged.
                EditStockPanel s = owner;
                s.modified = false;
                s.reloadGroups();
                break;
            }
            case 2: {
                owner.searchInput.submit();
                break;
            }
            default: {
                BaseScreen s = owner;
                // The request is a QuoteHolder over the host's store with argument 2; its callback
                // is set before the helper opens the dialog.
                RequestParams task = new QuoteHolder(s.host.store, 2);
                // The result returns through EventRelay with this listener.
                task.callback = new EventRelay(9, this);
                new FunctionScreenHelper(s.host, task, s.isFlagSet()).showSearchDialog();
                break;
            }
        }
    }
}

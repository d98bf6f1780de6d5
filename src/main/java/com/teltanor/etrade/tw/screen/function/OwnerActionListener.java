package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.dispatch.FunctionScreenHelper;
import app.model.RequestParams;
import app.chart.util.EventRelay;

/**
 * Generic click listener that delegates actions to a {@link StockEditPanel} owner.
 *
 * <ul>
 *   <li>Action 0: calls saveChanges() on the owner</li>
 *   <li>Action 1: clears the owner's dirty flag, then saves</li>
 *   <li>Action 2: clears the stock input field on the owner</li>
 *   <li>Other values: opens a helper screen with a callback to this listener</li>
 * </ul>
 */
public final class OwnerActionListener implements View.OnClickListener {

    public final int action;
    /**
     * Edit panel this listener belongs to.
     */
    public final StockEditPanel owner;

    public OwnerActionListener(StockEditPanel owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                owner.saveChanges();
                break;
            case 1:
                // dirty is cleared before saveChanges runs, so saveChanges always sees it false
                // here.
                owner.dirty = false;
                owner.saveChanges();
                break;
            case 2:
                owner.stockInput.clear();
                break;
            default:
                // Open the helper screen with a callback to this listener
                RequestParams params = new QuoteHolder(owner.host.pageId, 2);
                params.callback = new EventRelay(8, this);
                new FunctionScreenHelper(owner.host, params, owner.isFlagSet()).showSearchDialog();
                break;
        }
    }
}

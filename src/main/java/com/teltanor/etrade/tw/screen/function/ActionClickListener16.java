/*
 * Click handler for a CompareView; the kind given at construction picks one action: release the
 * view, release it after clearing its changed flag, clear the search input, or open a search
 * dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.dispatch.FunctionScreenHelper;
import app.model.RequestParams;
import app.chart.util.EventRelay;

public final class ActionClickListener16 implements View.OnClickListener {
    public final int pageId;
    public final CompareView owner;

    public ActionClickListener16(final CompareView outer, int kind) {
        pageId = kind;
        owner = outer;
    }

    public void onClick(View v) {
        CompareView page = owner;
        switch (pageId) {
            case 0:
                owner.release();
                return;
            case 1:
                CompareView dialog = owner;
                // The flag is set false before release runs, so release sees it cleared.
                dialog.changed = false;
                dialog.release();
                return;
            case 2:
                owner.searchInput.clearText();
                return;
            default:
                // Any kind other than 0 to 2 lands here; the request carries the host's pageId,
                // and its callback refers back to this listener.
                RequestParams context = new QuoteHolder(page.host.pageId, 2);
                context.callback = new CallbackContext(7, this);
                FunctionScreenHelper helper = new FunctionScreenHelper(page.host, context, page.isFlagSet());
                helper.showSearchDialog();
        }
    }
}

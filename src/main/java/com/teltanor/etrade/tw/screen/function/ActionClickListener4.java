/*
 * Routes a click on one StockSearchPanel control to one of three actions picked by the mode fixed
 * at construction: submitting the search, leaving the panel, or resetting it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.chart.util.EventRelay;

public final class ActionClickListener4 implements View.OnClickListener
{
    public final int mode;
    public final StockSearchPanel owner;

    public ActionClickListener4(StockSearchPanel p, int action) {
        mode = action;
        owner = p;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 submits and mode 1 leaves; every other value, not only 2, resets with a null
        // argument.
        switch (mode) {
            case 0:
                StockSearchPanel.submit(this.owner);
                return;
            case 1: {
                StockSearchPanel panel = this.owner;
                QuoteHolder options = panel.config;
                // An open popup relay takes priority: it is dismissed and the parent screen stays;
                // only without one is the parent BaseScreen finished.
                if (options != null) {
                    EventRelay popup = options.listener;
                    if (popup != null) {
                        popup.dismiss();
                        return;
                    }
                }
                ((BaseScreen) panel.parent).finish();
                return;
            }
            default:
                StockSearchPanel.reset(this.owner, null);
                return;
        }
    }
}

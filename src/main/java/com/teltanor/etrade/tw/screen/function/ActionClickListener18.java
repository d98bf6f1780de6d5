/*
 * Runs the action for a fund detail screen button, chosen by the type fixed at construction. Type
 * 0 opens a DialogBuilder2 in mode 1; any other type opens a FunctionScreenHelper for the host
 * page. Each path hands its result back through a CallbackDispatcher that holds this listener.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.autocomplete.DialogBuilder2;
import app.dispatch.FunctionScreenHelper;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;

public final class ActionClickListener18 implements View.OnClickListener {
    public final int type;
    public final FundDetailScreen owner;
    /** owner, as ItemBuilder's picked-list step reads it. */
    public final FundDetailScreen host;

    public ActionClickListener18(FundDetailScreen ownerArg, int typeArg) {
        type = typeArg;
        owner = ownerArg;
        host = ownerArg;
    }

    @Override
    public final void onClick(View v) {
        int i = type;
        if (i == 0) {
            DialogBuilder2 b = new DialogBuilder2(owner);
            b.mode = 1;
            b.callback = new CallbackDispatcher(6, this);
            b.show();
        } else {
            QuoteHolder t = new QuoteHolder(owner.host.pageId, 2);
            t.callback = new CallbackDispatcher(7, this);
            new FunctionScreenHelper(owner.host, t, true).show();
        }
    }
}

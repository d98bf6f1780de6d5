/*
 * Routes a click on a ConditionFunction form to one of its pickers, chosen by the action code
 * given at construction. Codes 0 and 1 open the date picker bound to the given EditText, code 2
 * opens a search dialog, and any other code opens a DialogBuilder dialog. The search and dialog
 * results return through CallbackDispatcher ids 17 and 18, which keep this listener as their
 * target.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.dispatch.FunctionScreenHelper;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.autocomplete.DialogBuilder;

public final class ClickAction implements View.OnClickListener {
    public final int action;
    public final ConditionFunction owner;
    public final EditText input;

    public ClickAction(ConditionFunction detailViewState, EditText editText, int i) {
        this.action = i;
        this.owner = detailViewState;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        BaseScreen baseScreen;
        switch (this.action) {
            case 0:
                ConditionFunction.showDatePicker(this.owner, this.input);
                return;
            case 1:
                ConditionFunction.showDatePicker(this.owner, this.input);
                return;
            case 2:
                baseScreen = this.owner;
                // The holder is built for the host's page id with the value 2, then switched off
                // and given callback 17 before the helper reads it.
                QuoteHolder quoteHolder = new QuoteHolder(baseScreen.host.pageId, 2);
                quoteHolder.enabled = false;
                quoteHolder.callback = new CallbackDispatcher(17, this);
                new FunctionScreenHelper(baseScreen.host, quoteHolder, true).showSearchDialog();
                return;
            default:
                // Any code outside 0 to 2, for example 3, lands here; style 1 and callback 18 are
                // set before show().
                DialogBuilder dialogBuilder = new DialogBuilder(this.owner);
                dialogBuilder.style = 1;
                dialogBuilder.callback = new CallbackDispatcher(18, this);
                dialogBuilder.show();
                return;
        }
    }
}

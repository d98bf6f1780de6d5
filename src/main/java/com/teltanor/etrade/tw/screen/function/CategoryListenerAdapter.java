/*
 * Relays two callbacks to the page that owns it. accept casts the value to CopyItem and runs a
 * ResponseTask4 with it on the activity's UI thread, and onSelected passes the chosen PagedList to
 * dispatchToOthers as an OnCategory action with a null first argument.
 */
package com.teltanor.etrade.tw.screen.function;

import app.screen.ActionCode;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.QuoteListener;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;

public final class CategoryListenerAdapter implements ValueCallback, QuoteListener {
    public final int index;
    public final PagePresenterListener owner;

    public CategoryListenerAdapter(PagePresenterListener hs, int i) {
        this.index = i;
        this.owner = hs;
    }

    @Override
    public void accept(Object copy) {
        // index only picks the task code: 8 when it is 0, 9 for any other value.
        switch (this.index) {
            case 0:
                this.owner.owner.host.activity.runOnUiThread(new ResponseTask4(this, (CopyItem) copy, 8));
                return;
            default:
                this.owner.owner.host.activity.runOnUiThread(new ResponseTask4(this, (CopyItem) copy, 9));
                return;
        }
    }

    @Override
    public void onSelected(PagedList category) {
        this.owner.owner.dispatchToOthers(null, ActionCode.OnCategory, category);
    }
}

/*
 * Routes paging and value callbacks to a QuotePage. Confirm and reset step the page's paged
 * selection back or forward, passing it the page's listener. A delivered value is cast to OrderKey
 * and shown through showStock. The mode given at construction decides what happens before that:
 * mode 1 may enable the search input, mode 2 first navigates with the bond action code, and any
 * other mode only shows the item.
 */
package com.teltanor.etrade.tw.screen.function;

import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.ActionCallback;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;

public final class ActionCallback4 implements ActionCallback, ValueCallback {
    /**
     * Fixed at construction; accept switches on it, and 3 behaves the same as any unlisted value.
     */
    public final int mode;
    public final QuotePage owner;

    public ActionCallback4(QuotePage owner, int type) {
        this.mode = type;
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        QuotePage owner = this.owner;
        PagedList selection = owner.selection;
        // With no selection there is nothing to page through, so the call does nothing.
        if(selection == null) {
        } else {
            selection.movePrevious(owner.pageListener);
        }

    }

    @Override
    public void onReset() {
        QuotePage owner = this.owner;
        PagedList selection = owner.selection;
        if(selection == null) {
        } else {
            selection.moveNext(owner.pageListener);
        }

    }

    @Override
    public void accept(Object param) {
        QuotePage owner;
        switch(this.mode) {
            case 1:
            {
                OrderKey item1 = (OrderKey)param;
                owner = this.owner;
                // This only ever turns the search input on, and only when the selection spans more
                // than one page. This mode reads owner.selection without a null check, so the
                // selection must already be set.
                if(owner.selection.hasMultiplePages()) {
                    owner.searchInput.setEnabled(true);
                }

                owner.showStock(item1);
                return;
            }
            case 2:
            {
                OrderKey item2 = (OrderKey)param;
                owner = this.owner;
                // Navigation with the current selection runs before showStock, so the item is
                // shown after the navigation call returns.
                owner.navigate(owner, ActionCode.OnBond, owner.selection, true);
                owner.showStock(item2);
                return;
            }
            case 3:
            {
                OrderKey item3 = (OrderKey)param;
                owner = this.owner;
                owner.showStock(item3);
                return;
            }
            default:
            {
                OrderKey item4 = (OrderKey)param;
                owner = this.owner;
                owner.showStock(item4);
                return;
            }
        }
    }
}

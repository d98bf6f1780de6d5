/*
 * Routes a click on an order row to one of four actions on the owning EntrustScreen: a summary
 * dialog for this one item, a detail fetch with argument 2 or 1, or navigation to the detail
 * screen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.codec.OrderItem;
import app.screen.ActionCode;

import java.util.ArrayList;

public final class ActionClickListener7 implements View.OnClickListener {
    public final int kind;
    public final EntrustScreen owner;
    public final OrderItem orderItem;

    public ActionClickListener7(EntrustScreen owner, OrderItem item1, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.orderItem = item1;
    }


    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                ArrayList<OrderItem> items = new ArrayList<>();
                items.add(this.orderItem);
                EntrustScreen.showSummaryDialog(this.owner, items);
                return;
            // Kinds 1 and 2 make the same fetch with the argument swapped, so kind 1 passes 2 and
            // kind 2 passes 1.
            case 1:
                EntrustScreen.fetchDetail(this.owner, this.orderItem, 2);
                return;
            case 2:
                EntrustScreen.fetchDetail(this.owner, this.orderItem, 1);
                return;
            // Any kind other than 0, 1 or 2 ends here, negative values included.
            default:
                this.owner.navigate(this.owner, ActionCode.Open1050_Detail, this.orderItem, true);
        }
    }
}

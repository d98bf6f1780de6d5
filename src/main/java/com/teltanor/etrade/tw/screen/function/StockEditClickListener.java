/*
 * Click handler for one row of a stock list adapter. The position field selects the behaviour; it
 * is not a row index. 0 toggles the row's selected flag, 1 asks for confirmation in a dialog, and
 * any other value opens the edit-stock screen for the row's text and item.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.View;

import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import model.OrderRequest;
import app.screen.ActionCode;

public final class StockEditClickListener implements View.OnClickListener {
    public final OrderFormViews2 stockHolder;
    public final int position;
    public final ItemListAdapter7 dialogOwner;

    public StockEditClickListener(ItemListAdapter7 adapter, OrderFormViews2 holder, int position) {
        this.position = position;
        this.dialogOwner = adapter;
        this.stockHolder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.position) {
            default:
                OrderRequest request = new OrderRequest(this.stockHolder.presenter.text,
                        this.stockHolder.presenter.item);
                BaseScreen screen = (PageGroupList) this.dialogOwner.owner;
                screen.navigate(screen, ActionCode.Open0004_EditStock, request, true);
                return;
            case 0:
                OrderFormViews2 holder = this.stockHolder;

                // Items of type 1 cannot be toggled.
                if (holder.presenter.item.type == 1) {
                    return;
                }

                // A selected, changed row with an empty input cannot be deselected; an error is
                // shown and the row stays selected.
                if ((holder.presenter.selected) && (holder.presenter.changed)
                        && (holder.input.getText().toString().equals(""))) {
                    AppUtils.showErrorDialogById(((PageGroupList) this.dialogOwner.owner).host.activity,
                            2131689704);
                    return;
                }

                holder.presenter.selected = (!holder.presenter.selected);
                // Rebinds the row so it shows the new flag.
                ItemListAdapter7.bindPageRow(holder);
                return;
            case 1:
                PageGroupList pageGroupList = (PageGroupList) this.dialogOwner.owner;
                // Only the positive button has a listener (ActionClickListener 3 with this); the
                // negative button just closes the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(pageGroupList.host.activity)
                        .setPositiveButton(2131691852,
                                new ActionClickListener(3, this)).setNegativeButton(2131689517,
                                null).create();
                dialog.setView(AppUtils.createTextView(pageGroupList.host.activity,
                        pageGroupList.host.activity.getString(2131691845)), 0, 0, 0, 0);
                dialog.show();
                AppUtils.resizeDialog(dialog, null);
        }
    }
}

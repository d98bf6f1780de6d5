/*
 * Selection listener for an OptionTradePanel. Mode 0 resets the panel's state on any selection.
 * Other modes treat the position as an order type: positions 0 and 2 enable the price field and
 * the side and refresh buttons and fill in a quoted price, while other positions lock them. The
 * detail panel is then resized and the cost text updated.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.codec.ProductOrderInfo;

public final class TypeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final OptionTradePanel view;

    public TypeSpinnerListener(OptionTradePanel view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    private void reset(AdapterView parent) {}
    private void refresh(AdapterView parent) {}

    @Override
    public final void onItemSelected(AdapterView parent, View itemView, int pos, long id) {
        switch(this.mode) {
            case 0: {
                this.view.resetState(false, false);
                return;
            }
            default: {
                OptionTradePanel view = this.view;
                // For any position except 0 and 2, the price field is locked and shows a string
                // resource instead of a number.
                if(pos != 0 && pos != 2) {
                    view.refreshButton.setEnabled(false);
                    view.sideButton.setEnabled(false);
                    view.priceEdit.setEnabled(false);
                    view.priceEdit.setText(2131691608);
                } else {
                    view.refreshButton.setEnabled(true);
                    view.sideButton.setEnabled(true);
                    view.priceEdit.setEnabled(true);
                    ProductOrderInfo draft = view.quoteData;
                    if(draft != null) {
                        TextView priceView = view.priceEdit;
                        int price = draft.orderPrice;
                        // An orderPrice of 0 falls back to the quote price: orderPrice 0 with
                        // price 1250 formats 1250 at the draft's scale.
                        if (price == 0)
                            price = draft.price;
                        priceView.setText(AppUtils.formatPriceWithSuffix(price, draft.scale, 0));
                    } else {
                        // With no quote data the field is cleared.
                        view.priceEdit.setText("");
                    }
                }

                // -2 is LayoutParams.WRAP_CONTENT. Positions 2 and 3 let the detail panel take its
                // content height, and any other position gives it height 0.
                int height = pos != 2 ?(pos != 3 ? 0 : -2) : -2;
                ViewGroup.LayoutParams params = view.detailPanel.getLayoutParams();
                params.height = height;
                // setLayoutParams is needed to apply the new height; changing params alone does
                // not trigger a new layout.
                view.detailPanel.setLayoutParams(params);
                // Runs after the fields and layout are updated, for every position.
                view.updateCostText();
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Clearing the selection does nothing in any mode.
        switch(this.mode) {
            default: {
                return;
            }
        }
    }
}

/*
 * Runs one step on an `OrderController`'s form, chosen by mode, and can be posted to run later.
 * Mode 0 reloads the inputs from the current draft and refreshes the detail view and form state.
 * Any other mode finds the stop whose price is nearest the current price, using the reference
 * price when the last price is 0, and stores its index in `selectedIndex`.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.InputFilter;

import app.chart.util.AppUtils;
import app.codec.StrikePair;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.MaxLengthFilter;
import app.codec.ProductOrderInfo;

public final class StateUpdateTask implements Runnable {
    public final int mode;
    public final OrderController controller;

    public StateUpdateTask(OrderController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        double minDiff;
        // Starts at 0, so an empty stop list stores index 0.
        int bestIndex = 0;
        switch (this.mode) {
            case 0:
                ProductOrderInfo draft = this.controller.draft;
                this.controller.views.stockSpinner.setSelection(0);
                this.controller.views.quantityHint.setEnabled(true);
                this.controller.views.goodTillRadio.setEnabled(true);
                this.controller.views.dayOrderRadio.setEnabled(true);
                this.controller.views.resetInputs();
                // `setFilters` replaces any earlier filters, so repeated runs do not pile them up.
                this.controller.views.dayOrderRadio.setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(draft.filterMode, 0)});
                OrderKey key = new OrderKey(draft.code, draft.market, draft.name, draft.flag);
                // The detail view is refreshed only while it is visible (0).
                if (this.controller.detail.getVisibility() == 0) {
                    this.controller.detail.update(key);
                }
                this.controller.views.updateState();
                return;
            default:
                // Select the stop whose price (stored in thousandths) is closest to the current price
                double price = AppUtils.decodePrice(this.controller.accountInfo.lastPrice == 0 ? this.controller.accountInfo.referencePrice : this.controller.accountInfo.lastPrice, this.controller.accountInfo.decimals);
                minDiff = Double.POSITIVE_INFINITY;
                // Ties keep the earlier stop because the comparison is strict. For price 105.2
                // with stops 105000 and 105500 (105.0 and 105.5), the diffs are 0.2 and 0.3, so
                // index 0 wins.
                for (int i = 0; i < this.controller.stops.size(); i++) {
                    double diff = Math.abs(price - (((double) ((StrikePair) this.controller.stops.get(i)).price) / 1000.0d));
                    if (diff < minDiff) {
                        bestIndex = i;
                        minDiff = diff;
                    }
                }
                this.controller.selectedIndex = bestIndex;
                return;
        }
    }
}

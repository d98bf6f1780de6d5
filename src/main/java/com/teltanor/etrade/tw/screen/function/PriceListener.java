/*
 * Feeds price updates and visibility changes into a QuickOrderView.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;
import app.list.VisibilityListener;
import app.autocomplete.DataClickListener;

/*
 * Handle price update.
 */

public final class PriceListener implements DataClickListener, VisibilityListener {
    
    public final QuickOrderView owner;
    
    public PriceListener(QuickOrderView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onVisibilityChanged(final boolean visible) {
        owner.dataReady = visible;
    }

    @Override
    public void onPriceUpdate(final int price, final short len) {
        final QuickOrderView q = owner;
        // A zero price or a disabled input leaves the text alone; otherwise the price is formatted
        // with len and the market of bestFiveTick's stock.
        if (price != 0 && q.quantityInput.isEnabled()) {
            q.quantityInput.setText(AppUtils.formatPriceWithSuffix(price, len, q.bestFiveTick.getStock().market));
        }
    }
}

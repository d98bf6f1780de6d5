/*
 * Turns taps on the option order panel into edits of its fields: one action code per listener
 * instance picks the branch. Codes 0 and 1 step the volume down or up, clamped to the product's
 * maximum quantity. Code 2 resets the panel, code 3 sets the side from the pressed toggle, and
 * code 4 opens a search dialog that cannot be cancelled. Code 5 and every other code move the
 * price down or up through AppUtils and write it back formatted. All volume and price edits are
 * skipped until the panel has both quote data and a selected symbol.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;
import app.chart.util.AppUtils;
import app.model.RequestParams;
import app.dispatch.FunctionScreenHelper;
import app.codec.ProductOrderInfo;

public final class OrderPanelClickListener implements View.OnClickListener {
    public final OptionTradePanel panel;

    public OrderPanelClickListener(OptionTradePanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    /**
     * 0 and 1 step the volume, 2 resets, 3 picks the side, 4 searches, 5 lowers the price, and any
     * other value raises it.
     */
    public final int action;

    @Override
    public void onClick(View view) {
        switch(this.action) {
            case 0: {
                OptionTradePanel panel = this.panel;
                if(panel.quoteData == null || (panel.selectedSymbol == null)) {
                    return;
                }

                int volume = 0;
                try {
                    // Commas are removed before parsing; on a parse failure the volume stays 0.
                    volume = Integer.parseInt(panel.volumeInput.getText().toString().replaceAll(",", ""));
                }
                catch(Exception ignored) {
                }

                // An empty field gives 0, then -1, and the lower bound below turns that into 1.
                --volume;
                short maxQuantity = panel.quoteData.maxQuantity;
                // The short is read as unsigned, so a stored -1 means 65535; a maximum of 0
                // disables the clamp.
                if(maxQuantity != 0 && volume > (0xFFFF & maxQuantity)) {
                    volume = 0xFFFF & maxQuantity;
                }

                // The volume never goes below 1.
                panel.volumeInput.setVol(volume <= 0 ? 1 : volume);
                return;
            }
            case 1: {
                OptionTradePanel panel = this.panel;
                if(panel.quoteData == null || (panel.selectedSymbol == null)) {
                    return;
                }

                int volume = 0;
                try {
                    volume = Integer.parseInt(panel.volumeInput.getText().toString().replaceAll(",", ""));
                }
                catch(Exception ignored) {
                }

                // With a maximum of 10, a field holding 10 becomes 11 and is clamped back to 10.
                ++volume;
                short maxQuantity = panel.quoteData.maxQuantity;
                if(maxQuantity != 0 && volume > (0xFFFF & maxQuantity)) {
                    volume = 0xFFFF & maxQuantity;
                }

                panel.volumeInput.setVol(volume > 0 ? volume : 1);
                return;
            }
            case 2: {
                this.panel.resetState(true, true);
                return;
            }
            case 3: {
                OptionTradePanel panel = this.panel;
                // The call toggle sets side 'B'; any other view sets 'S'.
                if(view == panel.callToggle) {
                    OptionTradePanel.setSide(panel, 'B');
                }
                else {
                    OptionTradePanel.setSide(panel, 'S');
                }

                // Runs after the side changes so the submit state reflects the new side.
                panel.updateSubmitState();
                return;
            }
            case 4: {
                RequestParams params = new QuoteHolder(this.panel.host.pageId, 2);
                // The search dialog cannot be dismissed without a choice. The result comes back
                // through ActionListener with code 10.
                params.cancelable = false;
                params.callback = new ActionListener(10, this);
                new FunctionScreenHelper(this.panel.host, params, false).showSearchDialog();
                return;
            }
            case 5: {
                OptionTradePanel panel = this.panel;
                if(panel.quoteData == null || (panel.selectedSymbol == null)) {
                    return;
                }

                // When the field does not parse, negative infinity is what reaches the adjuster.
                double price = Double.NEGATIVE_INFINITY;
                try {
                    price = Double.parseDouble(panel.priceEdit.getText().toString());
                }
                catch(Exception ignored) {
                }

                ProductOrderInfo draft = panel.quoteData;
                byte market = draft.market;
                byte unit = draft.unit;
                // A nonzero decimal override takes precedence over the product's default decimals.
                int decimals = draft.decimalOverride != 0 ? draft.decimalOverride : draft.defaultDecimals;
                // The market, unit, tick, margin and lot sizes all come from the same quote data
                // object.
                double adjusted = AppUtils.adjustPriceDown(market, unit, price, decimals, draft.tickSize, draft.marginSize, draft.lotSize);
                TextView priceEdit = panel.priceEdit;
                ProductOrderInfo current = panel.quoteData;
                // The result is formatted with the lot size and scale of the current quote data.
                priceEdit.setText(AppUtils.formatDecimal(adjusted, current.lotSize, current.scale));
                return;
            }
            default: {
                OptionTradePanel panel = this.panel;
                if(panel.quoteData == null || (panel.selectedSymbol == null)) {
                    return;
                }

                double price = Double.NEGATIVE_INFINITY;
                try {
                    price = Double.parseDouble(panel.priceEdit.getText().toString());
                }
                catch(Exception ignored) {
                }

                ProductOrderInfo draft = panel.quoteData;
                byte market = draft.market;
                byte unit = draft.unit;
                int decimals = draft.decimalOverride != 0 ? draft.decimalOverride : draft.defaultDecimals;
                // Same as the price-down branch, but adjusted upwards.
                double adjusted = AppUtils.adjustPriceUp(market, unit, price, decimals, draft.tickSize, draft.marginSize, draft.lotSize);
                TextView priceEdit = panel.priceEdit;
                ProductOrderInfo current = panel.quoteData;
                priceEdit.setText(AppUtils.formatDecimal(adjusted, current.lotSize, current.scale));
                return;
            }
        }
    }
}

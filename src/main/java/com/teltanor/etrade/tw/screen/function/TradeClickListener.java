/*
 * Handles clicks on the quick order panel, with one action per listener instance. The actions
 * attach the panel, toggle buy or sell, open a dialog or a product search, step the price field
 * down or up, or step the volume down or up by one lot. The price and volume steps read the
 * panel's current ProductOrderInfo and do nothing until both quote and stock are set. Each step
 * writes its result back into the input field, and the next click parses that field again.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.model.RequestParams;
import app.dispatch.FunctionScreenHelper;
import app.autocomplete.Dialog2;
import app.codec.ProductOrderInfo;

public final class TradeClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 pick a branch; any other value steps the volume up.
     */
    public final int action;
    public final QuickOrderView panel;

    public TradeClickListener(final QuickOrderView quickOrderView, final int action) {
        this.action = action;
        this.panel = quickOrderView;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.panel.onAttach();
                break;
            }

            case 1: {
                final QuickOrderView panel = this.panel;
                // Any clicked view other than buyToggle is treated as the sell side, and the
                // submit state is refreshed after either style is applied.
                if (view == panel.buyToggle) {
                    QuickOrderView.applyBuySellStyle(panel, 'B');
                } else {
                    QuickOrderView.applyBuySellStyle(panel, 'S');
                }
                panel.updateSubmitState();
                break;
            }

            case 2: {
                final Dialog2 dialog2 = new Dialog2(this.panel, false);
                dialog2.listener = new ActionListener(4, this);
                dialog2.show();
                break;
            }

            case 3: {
                final RequestParams requestParams = new QuoteHolder(this.panel.host.pageId, 2);
                requestParams.showAll = false;
                requestParams.callback = new ActionListener(6, this);
                new FunctionScreenHelper(this.panel.host, requestParams, false).showSearchDialog();
                break;
            }

            case 4: {
                final QuickOrderView panel2 = this.panel;
                // Both quote and stock must be set; otherwise the click is ignored.
                if (panel2.quote == null || panel2.stock == null) {
                    break;
                }
                double price;
                try {
                    // quantityInput is parsed as the price here; empty or non-numeric text becomes
                    // negative infinity, which is passed on to adjustPriceDown.
                    price = Double.parseDouble(panel2.quantityInput.getText().toString());
                } catch (Exception ex) {
                    price = Double.NEGATIVE_INFINITY;
                }
                final ProductOrderInfo quote = panel2.quote;
                // The step uses referencePrice, or basePrice when referencePrice is 0, together
                // with the quote's limits and decimals.
                final double adjustPriceDown = AppUtils.adjustPriceDown(quote.market, quote.tradeKind, price, (quote.referencePrice == 0) ? quote.basePrice : quote.referencePrice, quote.limitUp, quote.limitDown, quote.decimals);
                final TextView quantityInput = panel2.quantityInput;
                final ProductOrderInfo quote2 = panel2.quote;
                // The adjusted price is written back, formatted with the quote's decimals and
                // priceFormat.
                quantityInput.setText(AppUtils.formatDecimal(adjustPriceDown, quote2.decimals, quote2.priceFormat));
                break;
            }

            case 5: {
                final QuickOrderView panel3 = this.panel;
                if (panel3.quote == null || panel3.stock == null) {
                    break;
                }
                double price;
                try {
                    price = Double.parseDouble(panel3.quantityInput.getText().toString());
                } catch (Exception ex2) {
                    price = Double.NEGATIVE_INFINITY;
                }
                final ProductOrderInfo quote3 = panel3.quote;
                // Same as the down step, but using adjustPriceUp.
                final double adjustPriceUp = AppUtils.adjustPriceUp(quote3.market, quote3.tradeKind, price, (quote3.referencePrice == 0) ? quote3.basePrice : quote3.referencePrice, quote3.limitUp, quote3.limitDown, quote3.decimals);
                final TextView quantityInput2 = panel3.quantityInput;
                final ProductOrderInfo quote4 = panel3.quote;
                quantityInput2.setText(AppUtils.formatDecimal(adjustPriceUp, quote4.decimals, quote4.priceFormat));
                break;
            }

            case 6: {
                final QuickOrderView panel4 = this.panel;
                if (panel4.quote == null || panel4.stock == null) {
                    break;
                }
                int volume;
                try {
                    // Thousands separators are stripped before parsing, and unparsable text counts
                    // as a volume of 0.
                    volume = Integer.parseInt(panel4.volumeInput.getText().toString().replaceAll(",", ""));
                } catch (Exception ex3) {
                    volume = 0;
                }
                final ProductOrderInfo quote5 = panel4.quote;
                final int decreased = volume - quote5.lotSize;
                final short maxLots = quote5.maxLots;
                int clamped = decreased;
                // A maxLots of 0 means no upper cap; otherwise the result is capped at lotSize
                // times maxLots read as unsigned, so a stored -1 acts as 65535.
                if (maxLots != 0) {
                    final int lotSize = quote5.lotSize;
                    if (decreased > lotSize * (maxLots & 0xFFFF)) {
                        clamped = lotSize * (maxLots & 0xFFFF);
                    }
                }
                final ProductOrderInfo quote6 = panel4.quote;
                int result = clamped;
                // The floor is one lot; for example, with lotSize 1000 and volume "1,000", the
                // decrease gives 0, which is raised to 1000.
                if (clamped < quote6.lotSize) {
                    result = quote6.lotSize;
                }
                panel4.volumeInput.setVol(result);
                break;
            }

            default: {
                final QuickOrderView panel5 = this.panel;
                if (panel5.quote == null || panel5.stock == null) {
                    break;
                }
                int volume;
                try {
                    volume = Integer.parseInt(panel5.volumeInput.getText().toString().replaceAll(",", ""));
                } catch (Exception ex4) {
                    volume = 0;
                }
                final ProductOrderInfo quote7 = panel5.quote;
                // For example, with lotSize 1000, maxLots 5 and volume "4,500", the increase gives
                // 5500, which is capped to 5000.
                final int increased = volume + quote7.lotSize;
                final short maxLots = quote7.maxLots;
                int clamped = increased;
                if (maxLots != 0) {
                    final int lotSize = quote7.lotSize;
                    if (increased > lotSize * (maxLots & 0xFFFF)) {
                        clamped = lotSize * (maxLots & 0xFFFF);
                    }
                }
                final ProductOrderInfo quote8 = panel5.quote;
                int result = clamped;
                if (clamped < quote8.lotSize) {
                    result = quote8.lotSize;
                }
                panel5.volumeInput.setVol(result);
                break;
            }
        }
    }
}

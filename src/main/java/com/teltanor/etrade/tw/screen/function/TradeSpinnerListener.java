/*
 * Reacts to selections in the order screen's spinners, where mode says which spinner this listener
 * serves, by locking or unlocking the price input and filling it with a price or a fixed label.
 * Modes 0 and 1 each read the other's spinner, mode 1 also resets marketSpinner and sets the
 * status label, and every mode ends with updateAmount so the amount follows the new choice.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppUtils;

public final class TradeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TradeOrderScreen2 screen;
    public final int mode;

    public TradeSpinnerListener(TradeOrderScreen2 owner, int type) {
        mode = type;
        screen = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        TradeOrderScreen2 page;
        switch (mode) {
            case 0:
                page = screen;
                // Position 0 unlocks the price only when priceTypeSpinner is not at 1; at 1 the
                // field is locked and shows the market label.
                if (position == 0) {
                    if (page.priceTypeSpinner.getSelectedItemPosition() == 1) {
                        page.priceClearButton.setEnabled(false);
                        page.priceStepButton.setEnabled(false);
                        page.priceEdit.setEnabled(false);
                        page.priceEdit.setText(R.string.order_price_market);
                    } else {
                        page.priceClearButton.setEnabled(true);
                        page.priceStepButton.setEnabled(true);
                        page.priceEdit.setEnabled(true);
                        if (page.currentQuote != null) {
                            // The quote's last price is used, falling back to the reference price
                            // when it is 0; with last 0 and reference 5000, 5000 is formatted with
                            // the quote's priceScale. With no quote the field is emptied.
                            int price = page.currentQuote.lastPrice;
                            if (price == 0) {
                                price = page.currentQuote.referencePrice;
                            }
                            page.priceEdit.setText(AppUtils.formatPriceWithSuffix(price, page.currentQuote.priceScale, 0));
                        } else {
                            page.priceEdit.setText("");
                        }
                    }
                } else {
                    // Positions 1 to 3 lock the field and show a fixed label; a higher position
                    // locks it and leaves its text as it was.
                    page.priceClearButton.setEnabled(false);
                    page.priceStepButton.setEnabled(false);
                    page.priceEdit.setEnabled(false);
                    // The texts follow the codes the order sends (OrderParams: 1 'H', 2 '=', 3 'L').
                    if (position == 1) {
                        page.priceEdit.setText(R.string.order_price_limit_up);
                    } else if (position == 2) {
                        page.priceEdit.setText(R.string.order_price_flat);
                    } else if (position == 3) {
                        page.priceEdit.setText(R.string.order_price_limit_down);
                    }
                }
                page.updateAmount();
                return;
            case 1:
                page = screen;
                if (position == 1) {
                    page.priceClearButton.setEnabled(false);
                    page.priceStepButton.setEnabled(false);
                    page.priceEdit.setEnabled(false);
                    page.priceEdit.setText(R.string.order_price_market);
                    // Position 1 forces orderTypeSpinner back to 0, which can in turn fire that
                    // spinner's own selection listener.
                    page.orderTypeSpinner.setSelection(0);
                } else {
                    // Other positions unlock the price only when orderTypeSpinner is at 0;
                    // otherwise the field keeps its current state and text.
                    if (page.orderTypeSpinner.getSelectedItemPosition() == 0) {
                        page.priceClearButton.setEnabled(true);
                        page.priceStepButton.setEnabled(true);
                        page.priceEdit.setEnabled(true);
                        if (page.currentQuote != null) {
                            int price = page.currentQuote.lastPrice;
                            if (price == 0) {
                                price = page.currentQuote.referencePrice;
                            }
                            page.priceEdit.setText(AppUtils.formatPriceWithSuffix(price, page.currentQuote.priceScale, 0));
                        } else {
                            page.priceEdit.setText("");
                        }
                    }
                }
                int selectedMode = page.marketSpinner.getSelectedItemPosition();
                // Position 1 cannot stay with marketSpinner at 1, and position 2 cannot stay with
                // it at 1 to 3; in those cases marketSpinner returns to 0.
                if (position == 1 && selectedMode == 1) {
                    page.marketSpinner.setSelection(0);
                } else if (position == 2 && (selectedMode == 1 || selectedMode == 2 || selectedMode == 3)) {
                    page.marketSpinner.setSelection(0);
                }
                // Only position 2 shows the rebuy status; every other position shows sell.
                if (position == 2) {
                    page.statusLabel.setText(R.string.order_status_rebuy);
                } else {
                    page.statusLabel.setText(R.string.order_status_sell);
                }
                page.updateAmount();
                return;
            default:
                page = screen;
                // Any other mode only recomputes the amount.
                page.updateAmount();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        final int i = mode;
    }

    private final void onSelectionCleared(AdapterView adapterView) {
    }

    private final void onSelectionChanged(AdapterView adapterView) {
    }

    private final void onSelectionHidden(AdapterView adapterView) {
    }
}

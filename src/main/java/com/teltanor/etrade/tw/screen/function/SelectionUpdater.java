/*
 * A Runnable that performs one of three steps on an option trade view, picked by step. Step 0
 * sends a quote request for the current contract, with the reply routed to GridAdapter 19. Step 1
 * refreshes the order form from the view's ProductOrderInfo, loads the visible quote views and
 * restores a pending target. Any other step chooses the pair whose price is nearest the current
 * price. All state is read from and written to the view, so each step needs the fields it uses
 * already set there.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.InputFilter;
import android.widget.TextView;

import app.chart.util.AppUtils;
import app.core2.GridAdapter;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.stock.ContractTarget;
import app.codec.PacketCodec;
import app.codec.StrikePair;
import app.list.MaxLengthFilter;
import app.codec.AccountInfo2;
import app.codec.ProductOrderInfo;

public final class SelectionUpdater implements Runnable {
    public final int step;
    public final OptionTradeView page;
    /** The reply dispatchers' name for page. */
    public final OptionTradeView screen;

    public SelectionUpdater(OptionTradeView optionTradeView, int i) {
        this.step = i;
        this.page = optionTradeView;
        this.screen = optionTradeView;
    }

    @Override
    public final void run() {
        OptionTradeView optionTradeView = this.page;
        switch (this.step) {
            case 0: {
                OrderKey contract = optionTradeView.currentContract;
                // With no contract selected, no request is sent.
                if (contract != null) {
                    optionTradeView.quoteTask.send(PacketCodec.packEntryWrapper(contract), new GridAdapter(this, contract, 19));
                }
                return;
            }
            case 1: {
                ProductOrderInfo orderDraft = optionTradeView.orderInfo;
                // The form is reset to the first expiry, and its buttons and price input are
                // enabled before the price is filled in.
                optionTradeView.expirySpinner.setSelection(0);
                optionTradeView.clearButton.setEnabled(true);
                optionTradeView.refreshButton.setEnabled(true);
                optionTradeView.priceInput.setEnabled(true);
                TextView textView = optionTradeView.priceInput;
                int lastPrice = orderDraft.lastPrice;
                // The price field starts at the last price, or at the reference price when the
                // last price is 0.
                textView.setText(AppUtils.formatPriceWithSuffix(lastPrice == 0 ? orderDraft.referencePrice : lastPrice, orderDraft.decimals, 0));
                // Input is limited by two MaxLengthFilter instances, one built with 8 and 1, the
                // other with the product's decimals and 0.
                optionTradeView.priceInput.setFilters(new InputFilter[]{new MaxLengthFilter(8, 1), new MaxLengthFilter(orderDraft.decimals, 0)});
                OrderKey orderKey = new OrderKey(orderDraft.market, orderDraft.productId, orderDraft.contractMonth, orderDraft.strike);
                // A visibility of 0 is View.VISIBLE, so hidden quote views are neither loaded nor
                // subscribed.
                if (optionTradeView.lineQuote.getVisibility() == 0) {
                    optionTradeView.lineQuote.load(orderKey);
                }
                if (optionTradeView.bestFiveView.getVisibility() == 0) {
                    optionTradeView.bestFiveView.subscribe(orderKey);
                }
                // A second key with the same values is compared to the pending target's stock, and
                // its equals decides the match.
                OrderKey orderKey2 = new OrderKey(orderDraft.market, orderDraft.productId, orderDraft.contractMonth, orderDraft.strike);
                ContractTarget target = optionTradeView.currentTarget;
                // Restore side and price of a pending target for the same contract
                if (target != null && target.stock.equals(orderKey2)) {
                    char c = optionTradeView.currentTarget.side;
                    if (c == 'B') {
                        OptionTradeView.applySide(optionTradeView, 'B');
                    } else if (c == 'S') {
                        OptionTradeView.applySide(optionTradeView, 'S');
                    }
                    ContractTarget stopOption = optionTradeView.currentTarget;
                    int price = stopOption.price;
                    // A stored target price of 0 keeps the price filled in above.
                    if (price != 0) {
                        optionTradeView.priceInput.setText(AppUtils.formatPriceWithSuffix(price, stopOption.scale, 0));
                    }
                }
                optionTradeView.refreshSubmitState();
                return;
            }
            default: {
                AccountInfo2 accountInfo = optionTradeView.accountInfo;
                int last = accountInfo.lastPrice;
                double decodePrice = AppUtils.decodePrice(last == 0 ? accountInfo.referencePrice : last, accountInfo.decimals);
                int size = optionTradeView.pairList.size();
                double d = Double.POSITIVE_INFINITY;
                int nearest = 0;
                // Pick the entry whose price is closest to the current price
                for (int i = 0; i < size; i++) {
                    double d2 = ((StrikePair) optionTradeView.pairList.get(i)).price;
                    // Pair prices are stored scaled by 1000: a stored 18500 against a current
                    // price of 18.3 gives a distance of 0.2.
                    double abs = Math.abs(decodePrice - d2 / 1000.0d);
                    // Strict less-than keeps the first of equally near entries; an empty list
                    // leaves index 0.
                    if (abs < d) {
                        nearest = i;
                        d = abs;
                    }
                }
                optionTradeView.pairIndex = nearest;
                return;
            }
        }
    }
}

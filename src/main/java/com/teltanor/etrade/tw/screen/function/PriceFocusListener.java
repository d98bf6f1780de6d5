/*
 * Watches focus changes on an order screen's price input. The typed price is parsed without
 * commas, and parsing falls back to 0 when the text is not a number. If the price equals the
 * item's stored price, it fills priceView with a formatted text about the price range and reports
 * negative infinity to the callback. Otherwise, only when focus leaves, it reports the parsed
 * price.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;

import com.teltanor.component.NumericEditText;

import app.codec.CurrencyInfo;
import app.codec.FundDetail;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

public final class PriceFocusListener implements View.OnFocusChangeListener {
    public final CurrencyInfo account;
    public final FundDetail item;
    public final TextView priceView;
    public final OrderScreen owner;
    public final NumericEditText priceInput;
    public final PriceAlertState callback;
    public final String symbol;

    public PriceFocusListener(OrderScreen owner, NumericEditText priceInput, FundDetail item, CurrencyInfo account, String symbol, TextView priceView, PriceAlertState callback) {
        this.owner = owner;
        this.priceInput = priceInput;
        this.item = item;
        this.account = account;
        this.symbol = symbol;
        this.priceView = priceView;
        this.callback = callback;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        double price = 0D;
        try {
            // Empty or non-numeric text gives 0, which matches only an item whose stored price is
            // 0.
            price = Double.parseDouble(this.priceInput.getText().toString().replaceAll(",", ""));
        } catch (Exception ignored) {
        }

        // The stored values are scaled by 1,000,000
        if (price == (double) this.item.price / 1000000D) {
            // For example, a stored price of 25500000 matches typed "25.50". This check runs on
            // focus gain as well as loss.
            double max = (double) this.item.rate;
            double min = (double) this.item.amount / 1000000D;
            String contractSize = AppConfig.percentFormat.format(max / 1000000D);
            String minLabel = AppUtils.formatByCurrencyCode(min, this.account.currency);
            // The upper figure is the price plus the scaled amount. For example, 25.5 plus 2.5 is
            // 28.0, formatted with market 1 and the item's scale.
            String maxLabel = AppUtils.formatPrice((byte) 1, this.item.scale, price + min);
            String title = this.account.name + "(" + this.account.code + ") " + this.symbol + "\u5143";
            String message1 = contractSize + "% / " + this.account.name + "(" + this.account.code + ") " + minLabel + "\u5143";
            String message2 = this.account.name + "(" + this.account.code + ") " + maxLabel + "\u5143";
            String message = this.owner.host.activity.getString(2131691092, title, message1, message2);
            this.priceView.setText(message);
            this.priceView.setTag(null);
            // Negative infinity can never come from parsing typed text, so the callback can tell
            // this case apart from a real price.
            this.callback.setPrice(Double.NEGATIVE_INFINITY);
        } else if (!hasFocus) {
            this.callback.setPrice(price);
        }

    }
}

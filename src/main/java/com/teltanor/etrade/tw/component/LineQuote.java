/*
 * Shows a one-line quote for one stock key: name, price with change and change rate, high, low,
 * open and volume. Two sessions created in initialize feed it: a code request tagged 0 and a quote
 * request tagged 1, both answered through LineQuoteListener. initialize must run before setStock,
 * which otherwise throws. setStock drops the old record, blanks the views, sends both requests and
 * marks the line subscribed. updateInfo and refreshLine redraw the views from whatever record
 * holds, and most other public methods are aliases for initialize, setStock, clearStock or
 * resetSessions.
 */
package com.teltanor.etrade.tw.component;

import text.StringUtils;

import app.autocomplete.LineQuoteListener;

import app.codec.BinaryRecordCodec;
import app.codec.QuoteOverview;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import app.chart.util.AppUtils;
import app.chart.util.AppConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.FunctionScreen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

import text.StringUtil;
import app.codec.ConfirmScreen;

public class LineQuote extends LinearLayout {

    /**
     * Base text colour passed to the price-colouring helpers for high, low and open.
     */
    private final int defaultFg = 0xFF000000;

    public final TextView nameText;
    public final TextView priceText;
    public final TextView highText;
    public final TextView lowText;
    public final TextView openText;
    public final TextView volumeText;
    public ConfirmScreen quoteSession;
    public BinaryRecordCodec codeSession;
    public FunctionScreen function;
    public OrderKey stock;
    public QuoteOverview record;
    /**
     * Lets setStock skip re-sending for the same key; resetSessions clears it so that the next
     * setStock sends again.
     */
    public boolean subscribed;

    public LineQuote(Context context, AttributeSet attrs) {
        super(context, attrs);
        subscribed = false;
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this layout's only child.
        View view = LayoutInflater
                .from(getContext())
                .inflate(R.layout.kgi_line_quote, this, false);
        nameText = view.findViewById(R.id.stock_name);
        priceText = view.findViewById(R.id.price);
        highText = view.findViewById(R.id.highest_price);
        lowText = view.findViewById(R.id.lowest_price);
        openText = view.findViewById(R.id.open_price);
        volumeText = view.findViewById(R.id.volume);
        addView(view);
    }

    // entry point for the session callbacks
    public static void updateInfo(LineQuote quote, boolean updateMeta) {
        quote.setInfo(updateMeta);
    }

    private void setInfo(boolean updateMeta) {
        QuoteOverview r = record;
        // Returns before any view is touched while no record is held, as happens right after
        // setStock.
        if (r == null) return;
        nameText.setText(stock.name);
        // With no last trade (lastPrice 0) the reference price is shown instead, in the flat
        // colour because it equals the reference.
        int effectivePrice = r.lastPrice == 0 ? r.referencePrice : r.lastPrice;
        int priceColor = AppConfig.flatColor;
        if (r.referencePrice == 0) priceColor = AppConfig.noReferenceColor;
        else if (effectivePrice > r.referencePrice) priceColor = AppConfig.upColor;
        else if (effectivePrice < r.referencePrice) priceColor = AppConfig.downColor;
        String priceStr = AppUtils.formatPrice(effectivePrice, r.decimals, r.formatMode);
        String changeStr = "";
        double changeRate = 0.0;
        if (r.referencePrice != 0) {
            double prevClosePrice = AppUtils.toPriceValue(r.referencePrice, r.decimals);
            double pricePointPrice = AppUtils.toPriceValue(effectivePrice, r.decimals);
            // Percent change against the reference price. For example, a reference of 10.00 and a
            // price of 10.50 give 0.5 / 10 × 100 = 5.
            changeRate = (pricePointPrice - prevClosePrice) / Math.abs(prevClosePrice) * 100;
            changeStr = AppUtils.formatPriceDifference(Math.abs(pricePointPrice - prevClosePrice), r.decimals, r.formatMode);
            if (effectivePrice > r.referencePrice) changeStr = StringUtil.concat("▲", changeStr);
            else if (effectivePrice < r.referencePrice) changeStr = StringUtil.concat("▼", changeStr);
        }
        String changeRateStr = "";
        if (r.referencePrice != 0) {
            changeRateStr = StringUtils.formatWithSuffix(AppConfig.percentFormat, changeRate, new StringBuilder(), "%");
            if (changeRate > 0) changeRateStr = StringUtil.concat("+", changeRateStr);
        }
        // The change and rate are appended only when there is a real last price, so a
        // reference-only quote shows just the price.
        if (r.lastPrice != 0) priceStr = StringUtils.concat(priceStr, " ", changeStr, " ", changeRateStr);
        priceText.setText(priceStr);
        priceText.setTextColor(priceColor);
        // A zero high, low, open or volume is shown as blank rather than as 0.
        if (r.high != 0) highText.setText(AppUtils.formatPrice(r.high, r.decimals, r.formatMode));
        else highText.setText("");
        AppUtils.setPriceColor(highText, r.high, r.referencePrice, r.limitUp, r.limitDown, defaultFg, false);
        if (r.low != 0) lowText.setText(AppUtils.formatPrice(r.low, r.decimals, r.formatMode));
        else lowText.setText("");
        AppUtils.setPriceColor(lowText, r.low, r.referencePrice, r.limitUp, r.limitDown, defaultFg, false);
        if (r.open != 0) openText.setText(AppUtils.formatPrice(r.open, r.decimals, r.formatMode));
        else openText.setText("");
        AppUtils.setPriceColor(openText, r.open, r.referencePrice, r.limitUp, r.limitDown, defaultFg, false);
        if (r.volume != 0) volumeText.setText(String.valueOf(r.volume));
        else volumeText.setText("");
        AppUtils.setChangeColor(volumeText, r.volume, r.referencePrice);
    }

    public final void clearViews() {
        nameText.setText("");
        priceText.setText("");
        highText.setText("");
        lowText.setText("");
        openText.setText("");
        volumeText.setText("");
    }

    public final void initialize(FunctionScreen screen) {
        function = screen;
        // Both sessions take the host's client and page id from the screen just stored, so
        // function must be assigned first.
        quoteSession = new ConfirmScreen(getFunction().host.client, getFunction().host.pageId, 20);
        codeSession = new BinaryRecordCodec(getFunction().host.client, getFunction().host.pageId, 6);
    }

    public final void setStock(OrderKey s) {
        if (function == null) throw new UnsupportedOperationException("Please execute initialize first");
        // Calls equals on s, so s must be non-null. The same key only re-sends after resetSessions
        // has cleared subscribed.
        if (s.equals(stock) && subscribed) return;
        // The record and views are cleared before the requests go out, so the previous stock's
        // figures are not shown under the new key.
        record = null;
        stock = s;
        clearViews();
        codeSession.send(BinaryRecordCodec.encodeOne(stock), new LineQuoteListener(this, 0));
        quoteSession.send(ConfirmScreen.encodeCodeIndexed(stock, 24), new LineQuoteListener(this, 1));
        subscribed = true;
    }

    public final void clearStock() {
        stock = null;
        clearViews();
        resetSessions();
    }

    public final void resetSessions() {
        // Null checks allow this to run before initialize has created the sessions.
        if (quoteSession != null) quoteSession.resetSession();
        if (codeSession != null) codeSession.resetSession();
        subscribed = false;
    }

    public BaseScreen getFunction() {
        return function;
    }

    public OrderKey getStock() {
        return stock;
    }

    // The names the order screens call these by.
    public static void refreshLine(LineQuote quote, boolean updateMeta) {
        updateInfo(quote, updateMeta);
    }

    public final void setOwner(FunctionScreen screen) {
        initialize(screen);
    }

    public final void setFunction(FunctionScreen screen) {
        initialize(screen);
    }

    public final void bind(FunctionScreen screen) {
        initialize(screen);
    }

    /** The name the order panels refresh the quote line by (StateUpdateTask): load(key). */
    public final void update(OrderKey s) {
        load(s);
    }

    /**
     * Same as setStock, including the exception when initialize has not run.
     */
    public final void load(OrderKey s) {
        setStock(s);
    }

    public final void setQuote(OrderKey s) {
        setStock(s);
    }

    public final void showProduct(OrderKey s) {
        setStock(s);
    }

    public final void updateStock(OrderKey s) {
        setStock(s);
    }

    /**
     * clear and reset drop the key, blank the views and end both sessions.
     */
    public final void clear() {
        clearStock();
    }

    public final void reset() {
        clearStock();
    }

    /**
     * stop, release and releaseRequests keep the key and the displayed values and only end the
     * sessions, so calling setStock again with the same key subscribes anew.
     */
    public final void stop() {
        resetSessions();
    }

    public final void release() {
        resetSessions();
    }

    public final void releaseRequests() {
        resetSessions();
    }

}

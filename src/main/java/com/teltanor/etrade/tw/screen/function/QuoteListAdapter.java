/*
 * Lists price levels for one product, each row showing a price string whose marks and colours come
 * from the product's reference, open, high, low, last and limit prices. getView reuses a recycled
 * row when one is given, parses the item's value as a double and compares it with prices decoded
 * from the ProductOrderInfo. Every comparison uses exact double equality, so a mark or colour
 * applies only when the row value and the decoded price are identical.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltanor.component.BorderTextView;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import text.StringJoiner;
import app.codec.ProductOrderInfo;

public final class QuoteListAdapter extends BaseAdapter {
    public final EntrustScreen owner;
    public final ProductOrderInfo quote;
    public final ArrayList items;

    public QuoteListAdapter(EntrustScreen entrustScreen, ProductOrderInfo orderDraft, ArrayList arrayList) {
        this.owner = entrustScreen;
        this.quote = orderDraft;
        this.items = arrayList;
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        if (view == null) {
            // A new row is inflated only when no recycled view is passed in.
            inflate = LayoutInflater.from(this.owner.host.activity).inflate(R.layout.stock_item_push_quote, viewGroup, false);
        } else {
            inflate = view;
        }
        NumericValue item = (NumericValue) this.items.get(i);
        // A value that is not a number throws NumberFormatException here.
        double d = Double.parseDouble(item.value);
        TextView textView = (TextView) inflate.findViewById(R.id.itemType);
        BorderTextView borderTextView = (BorderTextView) inflate.findViewById(R.id.itemValue);
        ProductOrderInfo orderDraft = this.quote;
        double decodePrice = AppUtils.decodePrice(orderDraft.referencePrice, orderDraft.decimals);
        double decodePrice2 = AppUtils.decodePrice(orderDraft.openPrice, orderDraft.decimals);
        double decodePrice3 = AppUtils.decodePrice(orderDraft.highPrice, orderDraft.decimals);
        double decodePrice4 = AppUtils.decodePrice(orderDraft.lowPrice, orderDraft.decimals);
        int lastPrice = orderDraft.lastPrice;
        // When the last price is 0 the reference price is used instead, and the result decides the
        // border below.
        double decodePrice5 = AppUtils.decodePrice(lastPrice == 0 ? orderDraft.referencePrice : lastPrice, orderDraft.decimals);
        double decodePrice6 = AppUtils.decodePrice(orderDraft.limitUpPrice, orderDraft.decimals);
        double decodePrice7 = AppUtils.decodePrice(orderDraft.limitDownPrice, orderDraft.decimals);
        // Marks for open, high and low prices
        String str;
        // Marks accumulate: a price equal to both open and high shows "OH", and one equal to open,
        // high and low shows "OHL".
        if (d == decodePrice2) {
            str = "O";
        } else {
            str = "";
        }
        if (d == decodePrice3) {
            str = str.concat("H");
        }
        if (d == decodePrice4) {
            str = StringJoiner.append(str, "L");
        }
        int i2 = AppConfig.colorNeutral;
        // A zero reference price gets its own colour. Otherwise a price above the reference and
        // one below it get different colours, and a price equal to it keeps the neutral one.
        if (decodePrice == 0.0d) {
            i2 = AppConfig.colorUnset;
        } else if (d > decodePrice) {
            i2 = AppConfig.colorGoldLight;
        } else if (d < decodePrice) {
            i2 = AppConfig.colorTealGreen;
        }
        textView.setText(str);
        textView.setTextColor(i2);
        borderTextView.setText(item.value);
        borderTextView.setTextColor(i2);
        // Limit colours override the up/down colour, but only for a nonzero limit, so an unset
        // limit of 0 never matches a row priced 0.
        if (decodePrice6 != 0.0d && d == decodePrice6) {
            borderTextView.setTextColor(AppConfig.limitUpTextColor);
            borderTextView.setBackgroundColor(AppConfig.limitUpBackgroundColor);
        } else if (decodePrice7 != 0.0d && d == decodePrice7) {
            borderTextView.setTextColor(AppConfig.limitDownTextColor);
            borderTextView.setBackgroundColor(AppConfig.limitDownBackgroundColor);
        } else {
            // Clearing the background removes limit colours left on a recycled row.
            borderTextView.setBackgroundColor(0);
        }
        // Only the row at the current price gets a border; all others clear it, which matters for
        // recycled rows.
        if (d == decodePrice5) {
            borderTextView.setBorderColor(-14289);
        } else {
            borderTextView.setBorderColor(0);
        }
        return inflate;
    }
}

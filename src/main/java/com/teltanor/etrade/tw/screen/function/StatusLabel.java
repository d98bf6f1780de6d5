package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.R;

import app.records.ClientRequestItem;
import app.chart.util.AppState;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import text.StringJoiner;

public final class StatusLabel {
    /** The settings-store key: an account request item, or the settings record's code string. */
    public final Object product;
    public final ResultCode category;
    public final LinkTarget context;
    /** The order form's name for category (the payment method this entry stands for). */
    public final ResultCode method;

    public StatusLabel(final LinkTarget host, ClientRequestItem product2, ResultCode category2) {
        context = host;
        product = product2;
        category = category2;
        method = category2;
    }

    /** The entry keyed by the settings record's code, whose string form is the same key. */
    public StatusLabel(final LinkTarget host, String productKey, ResultCode category2) {
        context = host;
        product = productKey;
        category = category2;
        method = category2;
    }

    @Override
    public String toString() {
        // The special case shows the wait-status string, a space, then the label of the settings
        // record keyed by the product's string. That record must exist, or reading its label
        // fails.
        if (category == ResultCode.SPECIAL_CASE) {
            AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.records.get(product.toString());
            StringBuilder buffer = new StringBuilder();
            StringJoiner.appendString(context.host.activity, R.string.wait_status, buffer, " ");
            return buffer.append(record.label)
                    .toString();
        }
        // Every other category shows its own text.
        return category.toString();
    }
}

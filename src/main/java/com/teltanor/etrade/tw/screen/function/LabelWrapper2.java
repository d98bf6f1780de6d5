package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;
import app.codec.NamedCount;

/**
 * List widgets show toString. The text comes from AppUtils.lookupName rather than from value.name
 * directly.
 */
public final class LabelWrapper2 extends ItemWrapper {
    public final NamedCount value;

    public LabelWrapper2(NamedCount type) {
        this.value = type;
        // The currency code is the product the balance replies are matched on (DataTask 23/25).
        this.product.symbol = type == null || type.code == null ? "" : type.code;
    }

    @Override
    public final String toString() {
        return AppUtils.lookupName((byte) 1, value.name);
    }
}

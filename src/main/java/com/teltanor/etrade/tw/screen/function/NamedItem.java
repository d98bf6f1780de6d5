package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;
import app.codec.OrderRecord;

public final class NamedItem {
    public final String text;
    public final OrderRecord target;
    /** The option code (text) under the name the order request reads (app.screen.ActionTask). */
    public final String value;

    public NamedItem(String text, OrderRecord target) {
        this.text = text;
        this.value = text;
        this.target = target;
    }

    /**
     * The shown label is looked up from text in table 15; target plays no part in it.
     */
    @Override
    public final String toString() {
        return AppUtils.lookupName((byte) 15, this.text);
    }
}

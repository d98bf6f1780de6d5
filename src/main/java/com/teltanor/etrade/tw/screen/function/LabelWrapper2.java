package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;
import app.codec.NamedCount;

/**
 * List widgets show toString. The text comes from AppUtils.lookupName rather than from value.name
 * directly.
 */
public final class LabelWrapper2 {
    public final NamedCount value;

    public LabelWrapper2(NamedCount type) {
        this.value = type;
    }

    @Override
    public final String toString() {
        return AppUtils.lookupName((byte) 1, value.name);
    }
}

package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtil;
import app.codec.NamedCount;

/**
 * List widgets show toString. The text comes from AppUtil.lookupName rather than from value.name
 * directly.
 */
public final class LabelWrapper2 {
    public final NamedCount value;

    public LabelWrapper2(NamedCount type) {
        this.value = type;
    }

    @Override
    public final String toString() {
        return AppUtil.lookupName((byte) 1, value.name);
    }
}

/*
 * Pairs a text with a FundHoldingRecord. Its string form comes from AppUtils.lookupName with code
 * 1 and the text, not from the text itself, so any view that shows it through toString displays
 * the looked-up name.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;
import app.codec.FundHoldingRecord;

public final class TitledItem {
    public final String text;
    public final FundHoldingRecord info;

    public TitledItem(String s, FundHoldingRecord optionitem) {
        text = s;
        info = optionitem;
    }

    @Override
    public final String toString() {
        return AppUtils.lookupName((byte)1, text);
    }
}

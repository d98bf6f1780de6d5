package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;
import app.codec.CreatureInfo;

public final class TitledItem {
    public final String text;
    public final CreatureInfo info;

    public TitledItem(String s, CreatureInfo optionitem) {
        text = s;
        info = optionitem;
    }

    @Override
    public final String toString() {
        // Shows the name looked up for text rather than text itself.
        return AppUtils.lookupName((byte)1, text);
    }
}

package com.teltanor.etrade.tw.screen.function;

import common.AppUtil;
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
        return AppUtil.lookupName((byte)1, text);
    }
}

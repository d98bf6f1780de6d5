package com.teltanor.etrade.tw.screen.function;

import app.codec.ResultCode;

/**
 * One row of the forex order screen's trade-type spinner: its ResultCode (QUOTED fetches ticks and
 * shows the limit, MANUAL shows the limit, DEFAULT shows the account balance) and the text shown.
 */
public final class TradeTypeItem {
    public final ResultCode type;
    public final String label;

    public TradeTypeItem(ResultCode type, String label) {
        this.type = type;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}

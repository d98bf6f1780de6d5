/*
 * Wraps one ResultCode so that its toString returns the short name and the name, or a fixed prefix
 * and the name when the type is "05".
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.ResultCode;

public final class StockListItemText {
    public final ResultCode result;
    /** The order form's (entry) and the quote reply's (item) names for result. */
    public final ResultCode entry, item;

    public StockListItemText(ResultCode stockInfo) {
        result = stockInfo;
        entry = stockInfo;
        item = stockInfo;
    }

    @Override
    public final String toString() {
        ResultCode info = result;
        String text;
        if (info.type.equals("05")) {
            text = "範例帳戶 " + info.name;
        } else {
            text = info.shortName + " " + info.name;
        }

        return text;
    }
}

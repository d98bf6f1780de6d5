/*
 * Pairs an OrderKey fixed at construction with a DetailRecord that can be filled in later.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.DetailRecord;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class PickedStock {
    public DetailRecord detail;
    public final OrderKey key;

    public PickedStock(OrderKey arg2) {
        this.key = arg2;
    }
}

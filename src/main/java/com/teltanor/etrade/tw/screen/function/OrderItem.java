package com.teltanor.etrade.tw.screen.function;

import protocol.OrderRecord;

/** One row of the regular-savings plan list (ItemBuilder viewType 9): the record it shows. */
public final class OrderItem {
    public OrderRecord record;
}

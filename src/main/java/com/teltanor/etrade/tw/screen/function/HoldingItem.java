package com.teltanor.etrade.tw.screen.function;

import protocol.HoldingRecord;

/** One row of the holdings list (ItemBuilder viewType 4): the record it shows. */
public final class HoldingItem {
    public HoldingRecord record;
}

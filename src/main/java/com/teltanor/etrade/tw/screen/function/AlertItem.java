package com.teltanor.etrade.tw.screen.function;

import protocol.AlertRecord;

/** One row of the price alert list (ItemBuilder): the record it shows. */
public final class AlertItem {
    public AlertRecord record;
}

package com.teltanor.etrade.tw.screen.function;

import app.codec.ItemData;

/**
 * Mutable holder for one ItemData; data stays null until assigned.
 */
public final class DataHolder {
    public ItemData data;
    /** The schedule row a HeaderListPage row holds instead (ItemBuilder viewType 11). */
    public protocol.SavingsPlanRecord record;
}

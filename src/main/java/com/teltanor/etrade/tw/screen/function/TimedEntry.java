package com.teltanor.etrade.tw.screen.function;

import app.codec.AssetHolding;

/**
 * One row of AssetAllocationView's stock table (TableRowAdapter kind 1), the twin of the bond
 * table's PendingEntry: the holding record (the summary row first) and, in timestamp, the table's
 * total market value, against which the row's share is shown.
 */
public final class TimedEntry {
    public long timestamp;
    public AssetHolding record;
}

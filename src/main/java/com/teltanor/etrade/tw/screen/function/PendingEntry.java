/*
 * Holds a stats record and the time it was last updated, which starts at 0.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.StatsRecord;

public final class PendingEntry {
    public long lastUpdated;
    public StatsRecord detail;

    public PendingEntry() {
        lastUpdated = 0;
    }

}

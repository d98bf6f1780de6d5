package com.teltanor.etrade.tw.screen.function;

import app.codec.MinuteVolume;

// CumulativeTotals — running totals over a chain of tickets
public final class CumulativeTotals {
    public final MinuteVolume source;
    public long cumulativeFirst;
    public long cumulativeSecond;

    /**
     * The first total sums the buy volume along the chain; the second sums buy plus sell volume.
     * With prev at (10, 15) and a ticket of buy 4, sell 1, this gives (14, 20).
     */
    public CumulativeTotals(MinuteVolume cur, CumulativeTotals prev) {
        source = cur;
        // A null prev starts the chain from this ticket alone.
        if (prev != null) {
            cumulativeFirst = prev.cumulativeFirst + cur.buyVolume;
            cumulativeSecond = prev.cumulativeSecond + cur.sellVolume + cur.buyVolume;
        } else {
            cumulativeSecond = cumulativeFirst = cur.buyVolume;
            cumulativeSecond = cumulativeFirst + cur.sellVolume;
        }
    }

}

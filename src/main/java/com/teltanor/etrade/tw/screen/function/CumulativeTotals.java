package com.teltanor.etrade.tw.screen.function;

import app.codec.Ticket;

// CumulativeTotals — running totals over a chain of tickets
public final class CumulativeTotals {
    public final Ticket source;
    public long cumulativeFirst;
    public long cumulativeSecond;

    /**
     * The first total sums amount along the chain; the second sums amount plus extraAmount. With
     * prev at (10, 15) and a ticket of amount 4, extra 1, this gives (14, 20).
     */
    public CumulativeTotals(Ticket cur, CumulativeTotals prev) {
        source = cur;
        // A null prev starts the chain from this ticket alone.
        if (prev != null) {
            cumulativeFirst = prev.cumulativeFirst + cur.amount;
            cumulativeSecond = prev.cumulativeSecond + cur.extraAmount + cur.amount;
        } else {
            cumulativeSecond = cumulativeFirst = cur.amount;
            cumulativeSecond = cumulativeFirst + cur.extraAmount;
        }
    }

}

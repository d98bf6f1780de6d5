package model;

import java.util.HashMap;

/**
 * Tick-size tables keyed by market and kind as decimal text ("12" for market 1, kind 2), each a
 * list of TickRange in ascending threshold order.
 */
public final class TickTable {
    public final HashMap ranges = new HashMap();
}

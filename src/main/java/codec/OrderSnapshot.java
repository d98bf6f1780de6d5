package codec;

import java.util.ArrayList;

/**
 * The market-breadth snapshot of a quote group (ScreenTask2 step 16): eight 4-byte counters in
 * reply order, then the group's rows (app.codec.OrderDetail). A status -1 tick zeroes the counters.
 */
public final class OrderSnapshot {
    public int riseCount;
    public int fallCount;
    public int flatCount;
    public int limitUpCount;
    public int limitDownCount;
    public int buyCount;
    public int sellCount;
    public int tradeCount;
    public final ArrayList items = new ArrayList();
}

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

    /** The counters under QuoteDetailScreen's names: the up/down/flat counts with their changes, and the two shares. */
    public int sec6, sec6Change, sec7, sec7Change, sec8, sec8Change, changePercent, previousClose;

    /** Copies the counters into QuoteDetailScreen's names; it calls this before it reads them. */
    public void fillNames() {
        sec6 = riseCount;
        sec6Change = limitUpCount;
        sec7 = fallCount;
        sec7Change = limitDownCount;
        sec8 = flatCount;
        sec8Change = tradeCount;
        changePercent = buyCount;
        previousClose = sellCount;
    }
}

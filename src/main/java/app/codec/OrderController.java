package app.codec;

import app.values.DateValue;
import java.util.ArrayList;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * A bond product row of the bond lists (BinaryCodec.parseSlots, 0x50150009): a product key (market, code,
 * name), so the list's pager (LocalPager mode 0, ResultTask 22) pages it like the other lists' keys.
 */
public final class OrderController extends OrderKey {
    public String accountCode;
    public String currency;
    public String orderType;
    public String side;
    public long orderNumber;
    public int quantity;
    public char status;
    public DateValue date;
    public long price;
    public long filledQuantity;
    public long filledAmount;
    public long fee;
    public int time;
    public String reference;

    /**
     * The bond list's names (MultiTypeListAdapter's MultiBinder list, fed by parseSlots through
     * ResponseTask3 0): level is the 2-char bond type BondTypeIcon shows ("01" corporate, "02"
     * government, "03" financial: the orderType slot) and rate the 4-byte rate in thousandths of a
     * percent (the quantity slot). fillNames copies them after parsing.
     */
    public String level;
    public int rate;

    public void fillNames() {
        level = orderType;
        rate = quantity;
    }
}

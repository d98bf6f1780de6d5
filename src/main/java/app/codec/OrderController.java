package app.codec;

import app.values.DateValue;
import java.util.ArrayList;

/** Filled by the codec. */
public final class OrderController {
    public byte market;
    public String code;
    public String name;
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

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
}

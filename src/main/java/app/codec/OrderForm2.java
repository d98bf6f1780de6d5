package app.codec;

import java.util.ArrayList;

/** A request record: the codec writes its fields in this order. */
public final class OrderForm2 {
    public byte kind;
    public byte mode;
    public byte flags;
    public String title;
    public byte level;
    public ArrayList stocks;
    public ArrayList headsigns;
}

package app.codec;

import java.util.ArrayList;

/** Filled by the codec. */
public final class OrderForm2 {
    public byte kind;
    public byte mode;
    public byte flags;
    public String title;
    public byte level;
    public ArrayList stocks;
    public ArrayList headsigns;
}

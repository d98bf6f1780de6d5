package app.codec;

import app.values.DateValue;
import app.records.TypeSRecord;

/**
 * Plain field holder. expiry starts as DateValue(0, 0, 0), and every other reference field is null
 * until assigned.
 */
public final class TradeTicket {
    public String  reference;
    public byte    flag;
    public byte    status;
    public String  code;
    public String  symbol;
    public String  branch;
    public String  account;
    public char    market;
    public String  date;
    public String  time;
    public short   term;
    public int     price;
    public char    side;
    public int     quantity;
    public DateValue expiry = new DateValue(0, 0, 0);
    public int     limit;
    public int     count;
    public char    category;
    public char    orderType;
    public TypeSRecord record;
    public int     lotSize;
    public char    timeInForce;
}

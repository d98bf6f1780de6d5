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

   // Fields the screens read and write under these names.
   public String channel;
   public String extra;
   public int flags;
   public int groupIndex;
   public int groupNo;
   public String ipAddress;
   public int kind;
   public String machineId;
   public String marketCode;
   public String memo;
   public String note;
   public String productCode;
   public String region;
   public char secondSide;
   public String secret;
   public int sequence;
   public int serial;
   public String sessionId;
   public TypeSRecord stock;
   public String tag;
   public String terminal;
   public String unit;
   public String userKey;
   public String validity;
   public String version;
}

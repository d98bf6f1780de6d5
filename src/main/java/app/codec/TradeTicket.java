package app.codec;

import app.values.DateValue;
import app.records.TypeSRecord;

/**
 * Plain field holder. expiry starts as DateValue(0, 0, 0), and every other reference field is null
 * until assigned.
 */
public final class TradeTicket extends RedeemTask {
    public String  reference;
    public byte    flag;
    public byte    status;
    public String  code;
    public String  symbol;
    public String  branch;
    public String  account;
    public char    market;
    public com.teltanor.etrade.tw.screen.function.CalendarDate date;
    public String  time;
    public short   term;
    public int     price;
    public char    side;
    public int     quantity;
    public DateValue expiry = new DateValue(0, 0, 0);
    public int     limit;
    public int     count;
    public char    category;
    public String  orderType;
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
   public short unit;
   public String userKey;
   public char validity;
   public String version;

   /**
    * Copies the ticket into the row slots writeTable sends, in the order the order screens fill
    * it (ActionClickListener8): sequence, stock (record), secondSide, orderType (2), validity,
    * marketCode (20), market, price, quantity, side, note (5), date, flags, account (5), branch
    * (10), channel (2), serial, limit, memo (5), groupNo, groupIndex, unit. Unset text goes out
    * empty and an unset date as 0000/00/00.
    */
   public void fillNames() {
      super.id = sequence;
      super.kind = stock != null ? stock : record;
      super.side = (byte) secondSide;
      super.exchange = text(orderType);
      super.orderType = (byte) validity;
      super.symbol = text(marketCode);
      super.flag = (byte) market;
      super.qtyA = price;
      super.qtyB = quantity;
      super.flagB = (byte) side;
      super.code5 = text(note);
      super.extra = date != null ? date : new com.teltanor.etrade.tw.screen.function.CalendarDate(0, 0, 0);
      super.countX = flags;
      super.codeB = text(account);
      super.descriptor = text(branch);
      super.shortCode = text(channel);
      super.levelA = (byte) serial;
      super.levelB = (byte) limit;
      super.codeC = text(memo);
      super.levelC = (byte) groupNo;
      super.sizeX = groupIndex;
      super.shortValue = unit;
   }

   private static String text(String s) {
      return s == null ? "" : s;
   }
}

package app.codec;

import app.records.RecordBase;
import java.util.ArrayList;

/** A request record: the codec writes its fields in this order. */
public final class SelectionMode {
    public RecordBase typeA;
    public byte flag;
    public String suffix;
    public String name;
    public RecordBase kind;
    public String note;
    public String tag;
    public String text16;
    public String description;
    public int sequence;
    public long stamp;
    public RecordBase channel;
    public byte[] payload;
    public String symbolCode;
    public RecordBase typeB;
    public String code3;

   // Fields the screens read and write under these names.
   public long account;
   public char action;
   public long boxNumber;
   public String condition;
   public String extra;
   public String market;
   public String orderDate;
   public String orderNo;
   public String orderType;
   public long price;
   public long priceType;
   public long quantity;
   public String side;
   public String source;
   public String stockCode;
}

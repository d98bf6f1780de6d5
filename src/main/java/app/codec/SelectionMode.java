package app.codec;

import app.records.ClientRequestItem;
import app.values.BuildDate;
import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import java.util.ArrayList;

/** A request record: the codec writes its fields in this order. */
public final class SelectionMode {
    public DateValue typeA;
    public byte flag;
    public String suffix;
    public String name;
    public ClientRequestItem kind;
    public String note;
    public String tag;
    public String text16;
    public String description;
    public int sequence;
    public long stamp;
    public DateValue channel;
    public byte[] payload;
    public String symbolCode;
    public DateValue typeB;
    public String code3;

   // The same slots under the names ActionClickListener2 kind 16 (the fund order cancel) fills, in
   // writeEntry's order; fillSlots copies them to the slots above before the request is encoded.
   public ClientRequestItem account;
   public int boxNumber;
   public byte action;
   public BuildDate orderDate;
   public CalendarDate orderNo;
   public String stockCode;
   public long price;
   public String side;
   public String quantity;
   public String source;
   public String orderType;
   public String market;
   public byte[] priceType;
   public CalendarDate condition;
   public String extra;

   /** Copies the named fields to the slots (only a request filled under those names: account set). */
   public void fillSlots() {
      if (account == null) {
         return;
      }
      kind = account;
      sequence = boxNumber;
      flag = action;
      typeA = orderDate;
      typeB = orderNo;
      code3 = stockCode;
      stamp = price;
      symbolCode = side;
      name = quantity;
      suffix = source;
      text16 = orderType;
      description = market;
      payload = priceType;
      channel = condition;
      tag = note;
      note = extra;
   }
}

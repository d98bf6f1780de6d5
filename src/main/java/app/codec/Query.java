package app.codec;

import app.chart.util.AppConfig;
import app.values.DateValue;
import app.records.RecordBase;
import java.util.ArrayList;

public final class Query
{
  /**
   * Each new instance starts with "26"; the field is not final.
   */
  public String version = "26";
    
  public byte kind;
  public String name;
  public short id;
  public DateValue date;  
  public short count;
  
  /**
   * Created per instance along with filter; final, so only its fields change.
   */
  public final Options options;
  
  public final Filter2 filter;

  /**
   * The order block under the names the stock order panel fills it by (StockOrderPanel.onItemPicked);
   * copyOrder() moves it into filter, the block the request encoder writes.
   */
  public final OrderDetail order = new OrderDetail();
  
  public RecordBase base;
  public byte level;
  
  public final ArrayList items;
  
  public String text;
  public byte flag;
  
  public Query()
  {
    boolean debugEnabled = AppConfig.debugEnabled;
    options = new Options();
    filter = new Filter2();
    items = new ArrayList();
    conditions = spans = items;
  }

   // Fields the screens read and write under these names.
   public long account;
   public DateValue dateValue;
   public long decimals;
   public byte market;
   public int orderKind;
   public int orderType;
   public long priceKind;
   public int queryType;
   public byte stockCode;
   public String stockId;
   public app.records.ViewEvent subType;
   public int tradeType;
   /** The condition list, under the names the condition form and the request encoder use. */
   public final ArrayList conditions, spans;
   // The request encoder's (DispatchRunnable kind 21) names for the header fields.
   public app.records.ViewEvent startStamp;
   public DateValue endStamp;
   public String code;
   public short number;
   public byte mode;
   public byte type;

   /**
    * Joins the header and option names (below), then copies an order filled under the stock panel's names into filter, slot for slot (the form
    * panel fills filter directly); nothing happens while order.type is unset.
    */
   public final void copyOrder() {
      // The header and option block under the encoder's names, from the names the form (ConditionOrderForm),
      // the query button (QueryClickListener) and the order panels (OrderInputView, StockOrderPanel) fill.
      startStamp = subType;
      endStamp = dateValue;
      flag = market;
      count = (short) decimals;
      number = (short) tradeType;
      mode = market;
      name = stockId != null ? stockId : code;
      type = (byte) orderType;
      options.firstFlag = options.tradeCode;
      options.secondFlag = options.buySell;
      options.firstValue = options.price;
      options.secondValue = options.quantity;
      options.thirdFlag = options.priceFlag;
      options.fourthFlag = options.suffix;
      options.startText = options.account;
      options.endText = options.note;
      options.dateText = options.memo;
      if (order.type == null) {
         return;
      }
      filter.branch = order.type;
      filter.side = order.side;
      filter.orderType = order.priceType;
      filter.price = order.price;
      filter.decimals = order.decimals;
      filter.quantity = order.quantity;
      filter.priceType = order.timeInForce;
      filter.dayType = order.condition;
      filter.remark = order.note;
      filter.memo = order.extra;
      filter.expiry = order.date;
   }
}

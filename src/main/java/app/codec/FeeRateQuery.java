package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain holder; type and strings stay null, kind and id zero.
 */
public final class FeeRateQuery
{
  public TypeTRecord type;
  public byte kind;
  public String name;
  public String code;
  public String branch;
  public long id;
  public String note;

   // Fields the codec reads and writes under these names.
   public String account;
   public String category;
   public String currency;
   public byte market;
   /** The 22-byte account key the request starts with (toBytes). */
   public app.records.ClientRequestItem date;
   public long price;

   // Fields the screens read and write under these names.
   public String accountNo;
   public String channel;
   public String priceText;
   public String quantityText;
   public String remark;
   /** The bond fee request's order-kind byte (the quote updater's state), written in the market slot. */
   public byte side;
   public String source;
   public app.records.ClientRequestItem stockItem;
   public String symbol;

   /**
    * The fund price-alert request (ActionTask 7) and the bond fee request (ScreenUpdateTask4) fill
    * the screen names in the order the codec writes the fields: account key, market, the 10-, 20-
    * and 3-byte texts, price, category. This copies them onto the codec's names
    * (ConfirmScreen.encodeEntry calls it first).
    */
   public void fillNames() {
      date = stockItem;
      if (market == 0) market = side;
      account = priceText != null ? priceText : branch;
      code = quantityText != null ? quantityText : symbol;
      currency = accountNo != null ? accountNo : remark;
      category = source != null ? source : channel;
   }
}

package app.codec;

/**
 * The hasOrder methods call equals on type, symbol and account, so none may be null.
 */
public final class OrderEntry {
   public String type;
   public String symbol;
   public String account;

   public OrderEntry() {
   }

   // Fields the screens read and write under these names.
   public String branch;
   public String date;
   public String key;
   public long limit;
   public String name;
   public long quantity;
   public String remark;
   public long time;
}

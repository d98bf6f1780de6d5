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
}

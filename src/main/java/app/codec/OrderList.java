package app.codec;

import java.util.ArrayList;

public final class OrderList {
   public final ArrayList items;
   /** The same list, under the names the parsers and screens read it by. */
   public final ArrayList entries, orders, list, records, a;

   public OrderList(int kind) {
      // every kind starts with the same empty list
      this.items = new ArrayList();
      this.entries = this.orders = this.list = this.records = this.a = this.items;
   }

   /**
    * First item whose key equals key, else null; every item must be a NamedItem here.
    */
   public NamedItem findByKey(String key) {
      int index = 0;

      for(int size = this.items.size(); index < size; ++index) {
         NamedItem item = (NamedItem)this.items.get(index);
         if (item.key.equals(key)) {
            return item;
         }
      }

      return null;
   }

   /**
    * True if any entry has type "03" with this symbol and account; entries must be OrderEntry.
    */
   public boolean hasOrder03(String symbol, String account) {
      int index = 0;

      for(int size = this.items.size(); index < size; ++index) {
         OrderEntry entry = (OrderEntry)this.items.get(index);
         if (entry.type.equals("03") && entry.symbol.equals(symbol) && entry.account.equals(account)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Same scan as hasOrder03 but for type "01"; an empty list gives false.
    */
   public boolean hasOrder01(String symbol, String account) {
      int index = 0;

      for(int size = this.items.size(); index < size; ++index) {
         OrderEntry entry = (OrderEntry)this.items.get(index);
         if (entry.type.equals("01") && entry.symbol.equals(symbol) && entry.account.equals(account)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Whether the market source lists this currency for this bank (the first three characters of an
    * account code); the currency screens call the type "01" scan under these three names.
    */
   public boolean hasPair(String currency, String bank) {
      return this.hasOrder01(currency, bank);
   }

   /**
    * The fund order form's pay-in and pay-out checks (LinkTarget): a foreign-currency bank transfer
    * is offered for a subscription when the pair has a type "03" entry, for a redemption when it has
    * a type "01" entry (the check BondOrderView's sell side makes through hasPair).
    */
   public boolean allowsBuy(String currency, String bank) {
      return this.hasOrder03(currency, bank);
   }

   public boolean allowsSell(String currency, String bank) {
      return this.hasOrder01(currency, bank);
   }

   public boolean isSupported(String currency, String bank) {
      return this.hasOrder01(currency, bank);
   }

   public boolean supports(String currency, String bank) {
      return this.hasOrder01(currency, bank);
   }
}

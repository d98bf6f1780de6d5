package app.codec;

/** Filled by the codec. */
public final class KeyedItem {
    public String groupCode;
    public String code;
    public int count;
    public int total;
    public int minimum;
    public int maximum;
    public int limit;
    public int used;
    public String key;

   // Fields the order screens read under these names (OrderSubmitClickListener's price rules,
   // ItemSelectionListener2).
   public String currency;
   public long date;
   public long maxAmount01;
   public long maxAmount02;
   public long maxAmount03;
   public long maxAmount04;
   public long minPrice;
   public long priceStep;
   public String type;
}

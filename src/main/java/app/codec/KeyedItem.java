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

   // Fields the order screens read under these names (OrderSubmitClickListener's price rules).
   public String currency;
   public long date;
   public long maxAmount01;
   public long maxAmount02;
   public long maxAmount03;
   public long maxAmount04;
   public long minPrice;
   public long priceStep;
   public String type;

   // The amount MultiBinder 9 (the fund modify-order dialog) shows for the fund's currency, found
   // with ItemIndex.findFirstByKey(currency) and passed on as AmountTextWatcher2.label. No parser in
   // the tree fills it (nor sets key), so it stays 0 until that reply's layout is known.
   public long value;
}

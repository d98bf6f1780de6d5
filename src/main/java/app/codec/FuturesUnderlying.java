package app.codec;

/** 名前＋種別＋数値フィールド。 */
public final class FuturesUnderlying {
    /**
     * Plain holder; name starts null and the numbers at zero.
     */
    public String name;
    public byte kind;
    public short rank;
    public int count;
    public long timeA;

   // The futures block as the quote views read it: the underlying stock, its reference and price,
   // and the amount (open interest) the updates write; fillNames() copies it to value/price.
   public String underlyingSymbol;
   public byte underlyingMarket;
   public int underlyingReference;
   public int underlyingPrice;
   public long amount;
   public long value;
   public int price;
   public short decimals;

   public void fillNames() {
      value = amount;
      price = underlyingPrice != 0 ? underlyingPrice : underlyingReference;
   }
}

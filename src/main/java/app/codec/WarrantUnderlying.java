package app.codec;

/** 名前・ラベル＋種別＋数値パラメータ。 */
public final class WarrantUnderlying {
    /**
     * Plain holder for the stat sub-block; all numbers start at zero.
     */
    public String name;
    public String label;
    public short rank;
    public int valueA, valueB, size, count;
    public byte kind;

   // Fields the screens read and write under these names.
   public int underlyingPrice;
   public int underlyingReference;
   // The underlying quote as the overall view reads it; fillNames() copies the written slots.
   public String underlyingSymbol;
   public byte underlyingMarket;
   public int price, reference;
   public short decimals;
   public long volume;
   public int highest;

   public void fillNames() {
      price = underlyingPrice;
      reference = underlyingReference;
   }
}

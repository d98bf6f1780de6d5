package app.codec;

/** 成績サマリ。 */
public final class StatsRecord {
    /**
     * Plain holder; the two strings start null and the numbers at zero.
     */
    public String name;
    public String label;
    public long valueA;
    public long valueB;
    public long timeA;
    public long timeB;
    public long valueC;
    public int count;

   // Fields the screens read and write under these names.
   public String a;
   public long amount;
   public long b;
   public long c;
   public long cost;
   public int d;
   public String e;
   public long f;
   public long g;
   public long h;
   public long rate;

   // Fields the bond holdings table reads under these names.
   public String code, currency;
   public int returnRate;
   public long currencyValue, acquisitionValue, closingPrice, marketValue, unrealized;
}

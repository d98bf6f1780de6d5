package app.codec;

/** Filled by the codec. */
public final class QuoteRecord3 {
    public byte market;
    public String code;
    public String name;
    public int date;
    public short session;
    public byte status;
    public int open;
    public int high;
    public int low;
    public int close;
    public int previousClose;
    public int upperLimit;
    public int lowerLimit;
    public int bid;
    public int ask;
    public int last;
    public long volume;
    public long turnover;

   // Volume decimals, as QuoteTableAdapter2 reads them.
   public int scale;

   // Fields the screens read and write under these names.
   public int askCount;
   public int askVolume;
   public int bidCount;
   public int bidVolume;
   public int price;
   public String reference;
   public long totalVolume;
   public int tradeCount;
}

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
   public int reference;
   public long totalVolume;
   public int tradeCount;

   // Sector-table fields read by TableCellAdapter and ClickHandler.
   public String label, symbol;
   public byte marketType;
   public short decimals;
   public int priceValue;
   public long priceLong, quantity;

   // The sector table's columns (QuoteTableAdapter2): reference price, 5/10/20-day averages and
   // the market breadth counts.
   public int refPrice, baseline5, baseline10, baseline20;
   public int limitUpCount, upCount, flatCount, downCount, limitDownCount;
}

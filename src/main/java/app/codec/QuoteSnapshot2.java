package app.codec;

/** Filled by the codec. */
public final class QuoteSnapshot2 {
    public byte kind;
    public String code;
    public int time;
    public int bid;
    public int ask;
    public int last;
    public int high;
    public int low;
   // The names the quote steps read; fillNames() copies the slots parseSectionHeader reads.
   public byte market;
   public String symbol;
   public int value;
   public int bidValue, askValue;
   public long volumeValue, amountValue;
   public int limit, aux;

   public void fillNames() {
      market = kind;
      symbol = code;
      value = last;
      bidValue = bid;
      askValue = ask;
      volumeValue = high;
      amountValue = low;
   }
}

package app.codec;

/**
 * Nothing here keeps total and count consistent with each other.
 */
public final class CounterRecord {
    public String name;
    public long total;
    public int count;

   // Fields the screens read and write under these names.
   public String a;
   public long b;
   public int c;

   // Fields the summary table reads under these names (QuoteLoadTask fills a, b, c: see requests.md).
   public String currency;
   public long balance;
   public int changeRate;
}

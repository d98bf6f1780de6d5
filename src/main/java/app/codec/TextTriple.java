package app.codec;

/**
 * Strings start null and ints zero; nothing checks that begin precedes finish.
 */
public final class TextTriple {
   public int begin;
   public int finish;
   public long value;
   public String label;
   public String note;

   // Fields the screens read and write under these names.
   public String code;
   public String currency;
   public int firstCount;
   public String kind;
   public String market;
   public int secondCount;
   public String type;

   // The names the condition order (OrderActionClickListener2) sends, in writeSummary's widths:
   // priceType = currency (3), wSymbol = firstCount, cashType = secondCount. Set by fillNames().
   public String priceType;
   public int wSymbol;
   public int cashType;
   // AmountDisplay (the monthSpinner rows) shows value / 10^scale with scale decimals: the two
   // parsed ints, firstCount the amount and secondCount its decimals. Set by fillNames().
   public int scale;

   public void fillNames() {
      priceType = currency;
      wSymbol = firstCount;
      cashType = secondCount;
      value = firstCount;
      scale = secondCount;
   }
}

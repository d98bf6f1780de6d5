package app.codec;

/**
 * Strings start null and ints zero; nothing checks that begin precedes finish.
 */
public final class TextTriple {
   public int begin;
   public int finish;
   public String value;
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
}

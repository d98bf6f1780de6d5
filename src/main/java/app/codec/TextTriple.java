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
}

package app.codec;

/**
 * Primitive-only holder; every field starts at zero and nothing bounds them.
 */
public final class IntCharRecord {
   public int count;
   public char code;
   public int index;

   // Fields the screens read and write under these names.
   public int first;
   public char flag;
   public int second;
}

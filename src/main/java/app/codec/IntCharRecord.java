package app.codec;

/**
 * Primitive-only holder; every field starts at zero and nothing bounds them.
 */
public final class IntCharRecord {
   public int count;
   public char code;
   public int index;
}

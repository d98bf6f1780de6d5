/*
 * Plain mutable holder with every field starting at zero; each StockInfo creates one as its final
 * cursor.
 */
package app.codec;

public final class CursorRecord {
   public int index;
   public char kind;
   public char flag;
   public int count;
   public short size;
}

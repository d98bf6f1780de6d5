/*
 * Three chars, a size and a count; each StockInfo creates one as its final key.
 */
package app.codec;

public final class KeyRecord {
   public char first;
   public char second;
   public char third;
   public int size;
   public int count;
}

/*
 * Two mutable ints that start at zero; the constructor sets nothing.
 */
package app.codec;

public final class IntPair {
   public int first;
   public int second;

   public IntPair() {
   }
}

/*
 * A single mutable long that starts at zero.
 */
package app.codec;

public final class LongHolder {
   public long value;

   public LongHolder() {
   }
}

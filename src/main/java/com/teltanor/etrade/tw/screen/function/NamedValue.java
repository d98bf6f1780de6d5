/*
 * A key and label pair: equality compares only the key, and toString returns the label.
 */
package com.teltanor.etrade.tw.screen.function;

public final class NamedValue {
   public final String key;
   public final String label;

   public NamedValue(String key, String label) {
      this.key = key;
      this.label = label;
   }

   @Override
   public final boolean equals(Object other) {
      return other instanceof NamedValue && ((NamedValue)other).key.equals(this.key);
   }

   @Override
   public final int hashCode() {
      // A constant hash stays consistent with key-based equals, because equal keys always give
      // equal hashes.
      return 0;
   }

   @Override
   public final String toString() {
      return this.label;
   }
}

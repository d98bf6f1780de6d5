/*
 * Wraps a fixed value together with a mutable dirty flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ObjectHolder {
   public boolean dirty = false;
   public final Object value;

   public ObjectHolder(Object value) {
      this.value = value;
   }
}
